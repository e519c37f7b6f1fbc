/*
 * Shows the details of one subscription plan, either one loaded for purchase or one opened from
 * the personal zone, chosen by the "fromPersonalZone" argument. onCreateView either asks the
 * server for the plan, with the reply coming back through onMessage and onResult, or reads a
 * serialized object from the arguments. Both paths end in bindSubscriptionDetails, which fills and
 * themes the layout. Actions on a personal-zone subscription, such as making it primary,
 * cancelling it or emailing the business, go through the shared onClick and onCheckedChanged
 * handlers and slide-in dialogs added to the activity's content view. The primary flag is kept in
 * step across the stored subscriptions, the current customer's default subscription and a server
 * update.
 */
package com.jaltaTix;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import app.forms.BizAdminApi;
import app.forms.MultiUseApi;

import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BBPZSubscriptionObejct;
import com.biz.dataManagement.BBSubscriptionObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.CardInfo;
import com.global.PaptapApplication;
import com.global.QrCodeBuilder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the HTTP response listener, the click listener for every button and
 * dialog it wires, and the check listener for the primary switch, so each handler tells its
 * sources apart by view id or request code.
 */
public class SubscriptionInfoFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * When isFromPersonalZone is true this must be a BBPZSubscriptionObejct, because the
     * personal-zone branches cast it without a type check.
     */
    private BBSubscriptionObject subscription;
    private TextView descriptionView;
    /**
     * Lazily set to the activity's android.R.id.content view the first time a dialog is shown,
     * then reused for every later dialog.
     */
    ViewGroup dialogParent;
    private SwitchCompat makePrimarySwitch;
    /**
     * Assigned only by showCancelConfirmation, and read when the cancellation button is clicked,
     * so it holds the notes field of the most recently shown confirmation.
     */
    private EditText cancelNotesInput;
    /**
     * Assigned only when a personal-zone subscription is active or frozen; onResult hides it after
     * a successful cancellation.
     */
    private TextView cancelSubscriptionButton;
    private ConstraintLayout containerLayout;
    private RelativeLayout floatingButtonLayout;
    /**
     * One-shot flag: set after an add-to-cart request so the next onPause leaves the floating
     * button visible, and cleared by every onPause.
     */
    private boolean keepFloatingButton = false;
    /**
     * Stays false when the argument is missing or cannot be read, which selects the
     * load-from-server path in onCreateView.
     */
    private boolean isFromPersonalZone = false;

    /**
     * Shows the activity-level floating button and routes clicks on its icon to onClick. It is
     * called only for non-personal-zone screens, and it keeps a reference so onPause and onResume
     * can toggle the button's visibility.
     */
    public void buildCategories() {
        floatingButtonLayout = (RelativeLayout) getActivity().findViewById(R.id.floatingButton);
        ImageView floatingButtonIcon = (ImageView) floatingButtonLayout.findViewById(R.id.floatingButtonIcon);
        floatingButtonLayout.setVisibility(View.VISIBLE);
        imageLoader = new ImageLoader(getActivity());
        // The icon path is built from the "themeUrl" preference and the current theme name, as
        // <themeUrl>/templates/<theme>/add_to_cart.svg, and it is tinted with the theme's first
        // colour.
        imageLoader.loadSvg(String.format("%s/templates/%s/add_to_cart.svg", AppUtils.getPreference("themeUrl", getActivity()), BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "add_to_cart.svg", floatingButtonIcon, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 50, 50);

        floatingButtonIcon.setOnClickListener(this);
    }

    /**
     * Fills every field of the layout from subscription and colours it with the current business
     * theme. At the end it fades the container in and hides the progress dialog. It needs rootView
     * and containerLayout from onCreateView and a non-null subscription, and it runs either
     * straight from onCreateView or from onResult once the server reply is parsed.
     */
    public void bindSubscriptionDetails() {
        TextView subscriptionTitle = (TextView) rootView.findViewById(R.id.subscriptionHeader);
        TextView priceValue = (TextView) rootView.findViewById(R.id.priceValue);
        TextView billingPeriod = (TextView) rootView.findViewById(R.id.billingPeriodValue);
        descriptionView = (TextView) rootView.findViewById(R.id.subscriptionDescription);
        TextView moreBtn = (TextView) rootView.findViewById(R.id.moreBtn);

        TextView billingTypeLabel = (TextView) rootView.findViewById(R.id.billingTypeLabel);
        TextView billingTypeValue = (TextView) rootView.findViewById(R.id.billingTypeValue);
        TextView priceBillingValue = (TextView) rootView.findViewById(R.id.priceBillingValue);

        TextView usageLabel = (TextView) rootView.findViewById(R.id.usageLabel);
        TextView usageValue = (TextView) rootView.findViewById(R.id.usageValue);
        TextView includedServicesLabel = (TextView) rootView.findViewById(R.id.includedListLabel);
        LinearLayout includesLayout = (LinearLayout) rootView.findViewById(R.id.connectedItemsLayout);
        View seperatorLine = (View) rootView.findViewById(R.id.seperator);
        TextView validThroughLabel = (TextView) rootView.findViewById(R.id.validThroughLabel);
        TextView validThroughValue = (TextView) rootView.findViewById(R.id.validThroughValue);
        TextView disclaimerLabel = (TextView) rootView.findViewById(R.id.disclaimerLabel);
        TextView disclaimerValue = (TextView) rootView.findViewById(R.id.disclaimerValue);
        TextView cancelPolicyLabel = (TextView) rootView.findViewById(R.id.cancelPolicyLabel);
        TextView cancelPolicyValue = (TextView) rootView.findViewById(R.id.cancelPolicyValue);


        // Personal-zone extras: the make-primary switch, the cancel button and the QR code. Which
        // of them appear depends on csuStatus.
        if (isFromPersonalZone) {
            BBPZSubscriptionObejct pzSubscription = (BBPZSubscriptionObejct) subscription;
            TextView makePrimaryLabel = (TextView) rootView.findViewById(R.id.makePrimaryLabel);
            makePrimarySwitch = (SwitchCompat) rootView.findViewById(R.id.makePrimarySwitch);
            makePrimaryLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            // The checked state is set before the listener is attached, so restoring it does not
            // run onCheckedChanged or send a server update.
            makePrimarySwitch.setChecked(pzSubscription.isPrimary());
            // Offline, the switch still shows its state but cannot be toggled, because toggling it
            // always calls the server.
            if (AppUtils.isNetworkAvailable()) {
                makePrimarySwitch.setOnCheckedChangeListener(this);
            } else {
                makePrimarySwitch.setEnabled(false);
            }

            // The first row matches the unchecked state and the second the checked state. Each
            // colour array below is indexed the same way: unchecked uses color2, checked uses
            // color3.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            };

            int[] thumbColors = new int[]{
                    Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()),
                    Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3())
            };

            // The checked track uses color3 with the alpha string "59" applied by AppUtils, so it
            // shows lighter than the thumb.
            int[] trackColors = new int[]{
                    AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()),
                    AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), "59")};

            DrawableCompat.setTintList(DrawableCompat.wrap(makePrimarySwitch.getThumbDrawable()), new ColorStateList(states, thumbColors));
            DrawableCompat.setTintList(DrawableCompat.wrap(makePrimarySwitch.getTrackDrawable()), new ColorStateList(states, trackColors));


            // Both active and frozen subscriptions can be cancelled from here. The click listener
            // is attached either way, but the button is made visible only when online.
            if (pzSubscription.getCsuStatus().equals("active") || pzSubscription.getCsuStatus().equals("frozen")) {
                cancelSubscriptionButton = (TextView) rootView.findViewById(R.id.cancelSubscriptionBtn);

                if (AppUtils.isNetworkAvailable()) {
                    cancelSubscriptionButton.setVisibility(View.VISIBLE);
                }

                cancelSubscriptionButton.setOnClickListener(this);
                cancelSubscriptionButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            }

            // In the personal zone the price moves to priceBillingValue in the billing-type row,
            // so the top price and period views are hidden.
            priceValue.setVisibility(View.GONE);
            billingPeriod.setVisibility(View.GONE);

            // The primary switch and the QR code are shown only for "active", so a frozen
            // subscription shows the cancel button but neither of these.
            if (pzSubscription.getCsuStatus().equals("active")) {
                makePrimarySwitch.setVisibility(View.VISIBLE);
                makePrimaryLabel.setVisibility(View.VISIBLE);

                // An empty URL leaves the QR wrapper hidden. Otherwise the code is built with
                // error level M and no margin, and the bitmap is set directly on the image view.
                if (!((BBPZSubscriptionObejct) subscription).getQrCodeUrl().equals("")) {
                    rootView.findViewById(R.id.qrWrapperLayout).setVisibility(View.VISIBLE);
                    QrCodeBuilder builder = new QrCodeBuilder();
                    builder.setErrorLevel(ErrorCorrectionLevel.M);
                    builder.setMargin(0);
                    builder.setContent(((BBPZSubscriptionObejct) subscription).getQrCodeUrl());
                    ((ImageView) rootView.findViewById(R.id.qrCode)).setImageBitmap(builder.build());
                }
            }
        }


        subscriptionTitle.setText(subscription.getTitle());
        subscriptionTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        seperatorLine.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // Whole prices drop the fraction. For example, 20.0 rounds to 20, which is equal, so the
        // text is "20 <currency> /". For 19.5 the rounded 20 differs, so "19.5 <currency> /" is
        // used. The target view depends on isFromPersonalZone.
        float price = subscription.getPrice();
        int priceInt = Math.round(price);
        if (price == priceInt) {
            if (!isFromPersonalZone) {
                priceValue.setText(AppUtils.formatPrice((priceInt + " " + BizDataManager.currentBiz.getEssCurrency() + " /"), 2));
            } else {
                priceBillingValue.setText(AppUtils.formatPrice((priceInt + " " + BizDataManager.currentBiz.getEssCurrency() + " /"), 2));
            }
        } else {
            if (!isFromPersonalZone) {
                priceValue.setText(AppUtils.formatPrice((price + " " + BizDataManager.currentBiz.getEssCurrency() + " /"), 2));
            } else {
                priceBillingValue.setText(AppUtils.formatPrice((price + " " + BizDataManager.currentBiz.getEssCurrency() + " /"), 2));
            }
        }
        priceValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        // A "once" billing type shows the one-time label. "day" and "hour" use fixed string
        // resources, and any other unit is looked up by name.
        if (subscription.getBillingType().equals("once")) {
            billingPeriod.setText(getText(R.string.one_time));
        } else {
            String timeUnit = "";
            if (subscription.getBillingPeriodUnit().equals("day")) {
                timeUnit = getString(R.string.menu_label_284);
            } else if (subscription.getBillingPeriodUnit().equals("hour")) {
                timeUnit = getString(R.string.menu_label_285);
            } else {
                // The resource name is the unit plus "ly", so "week" needs a string named
                // "weekly". For an unknown unit getIdentifier returns 0, and getString then throws
                // Resources.NotFoundException.
                int timeStringId = getActivity().getResources().getIdentifier(subscription.getBillingPeriodUnit() + "ly", "string", PaptapApplication.getAppContext().getPackageName());
                timeUnit = PaptapApplication.getAppContext().getString(timeStringId);
            }
            billingPeriod.setText(timeUnit);
        }

        billingPeriod.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        descriptionView.setText(subscription.getDescription());
        descriptionView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // Posted so it runs after layout, when getLineCount reflects the rendered text. More than
        // four lines keeps the More button and wires it to onClick; otherwise the button is
        // removed.
        descriptionView.post(() -> {
            if (descriptionView.getLineCount() > 4) {
                moreBtn.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                moreBtn.setOnClickListener(this);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        });

        usageLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // The billing-type row is shown only in the personal zone. It repeats the unit label and
        // holds the price written above.
        if (isFromPersonalZone) {
            billingTypeLabel.setVisibility(View.VISIBLE);
            billingTypeValue.setVisibility(View.VISIBLE);
            priceBillingValue.setVisibility(View.VISIBLE);
            billingTypeLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            if (subscription.getBillingType().equals("once")) {
                billingTypeValue.setText(getText(R.string.one_time));
            } else {
                // This passes the looked-up resource id, so TextView.setText(int) resolves it. The
                // same unit+"ly" resource must exist as in the billing period above.
                billingTypeValue.setText(getResources().getIdentifier(subscription.getBillingPeriodUnit() + "ly", "string", getActivity().getPackageName()));
            }
            billingTypeValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            priceBillingValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }
        usageValue.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        usageValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // An "unlimited" rule shows one fixed label. Otherwise plan screens show the rule ("N
        // times per unit"), and personal-zone screens show the remaining uses.
        if (subscription.getUsageRuleType().equals("unlimited")) {
            usageValue.setText(R.string.unlimited);
        } else {
            if (!isFromPersonalZone) {
                String timeUnit = "";
                if (subscription.getUsageRulePeriodUnit().equals("day")) {
                    timeUnit = PaptapApplication.getAppContext().getString(R.string.menu_label_284);
                } else {
                    // Unlike the billing period, the usage unit is looked up by its bare name,
                    // without "ly", except for "day".
                    int timeStringId = getActivity().getResources().getIdentifier(subscription.getUsageRulePeriodUnit(), "string", PaptapApplication.getAppContext().getPackageName());
                    timeUnit = PaptapApplication.getAppContext().getString(timeStringId);
                }
                // The template's #number# and #time# placeholders are filled, and the result is
                // also stored on the subscription with setUsageFullText.
                subscription.setUsageFullText(getActivity().getString(R.string.n_times_period).replace("#number#", subscription.getUsageRuleCapacity()).replace("#time#", timeUnit));
                usageValue.setText(subscription.getUsageFullText());
            } else {
                BBPZSubscriptionObejct pzSubscription = (BBPZSubscriptionObejct) subscription;
                String finalText = "";
                // With uses left, the text includes the days until the next renewal unless
                // formatDaysLeft returns "0" or an empty string. In that case the short template
                // without days is used.
                if (pzSubscription.getCsuUsageUsesLeft() > 0) {
                    String currDate = AppUtils.formatDaysLeft(pzSubscription.getCsuUsageNextRenew());
                    if (currDate.equals("0") || currDate.isEmpty()) {
                        finalText = getString(R.string.pp_usage_left_short).replace("#number#", pzSubscription.getCsuUsageUsesLeft() + "").replace("#item_type#", getString(R.string.subscription));
                    } else {
                        finalText = getString(R.string.usage_left_for_item).replace("#number#", pzSubscription.getCsuUsageUsesLeft() + "").replace("#days_left#", currDate).replace("#item_type#", getString(R.string.subscription));
                    }
                    // Singular fix: for 1 day left, every "days" in the filled template becomes
                    // "day".
                    if (currDate.equals("1"))
                        finalText = finalText.replace("days", "day");
                    usageValue.setText(finalText);
                } else {
                    // No uses left: the "reached limitation" template shows the capacity and the
                    // unit. The renewal date is added only when formatDate returns a non-empty
                    // string.
                    String date = pzSubscription.getCsuUsageNextRenew();
                    if (AppUtils.formatDate(date).isEmpty()) {
                        usageValue.setText(getString(R.string.reached_limitation_short).replace("#number#", pzSubscription.getUsageRuleCapacity()).replace("#time#", pzSubscription.getUsageRulePeriodUnit()));
                    } else {
                        usageValue.setText(getString(R.string.reached_limitation).replace("#number#", pzSubscription.getUsageRuleCapacity()).replace("#time#", pzSubscription.getUsageRulePeriodUnit()).replace("#date#", AppUtils.formatDate(date)));
                    }

                }
            }
        }

        includedServicesLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        String includeType = "";
        // The connected item type picks the noun put into #type# of the "included" label. Any
        // value other than class, service or product falls back to the generic items label.
        switch (subscription.getConnectedItemType()) {
            case "class":
                includeType = getString(R.string.classes_label);
                break;
            case "service":
                includeType = getString(R.string.services);
                break;
            case "product":
                includeType = getString(R.string.products);
                break;
            default:
                includeType = getString(R.string.items);
                break;
        }

        includedServicesLabel.setText(getString(R.string.included_type_list).replace("#type#", includeType));
        ArrayList<CardInfo> itemsList = subscription.getConnectedItems();

        // Each connected item becomes one 16sp TextView in the theme's color2, appended to
        // includesLayout in list order.
        for (int i = 0, t = itemsList.size(); i < t; i++) {
            CardInfo item = itemsList.get(i);

            TextView operatingTime = new TextView(getActivity());
            operatingTime.setText(item.getTitle());
            operatingTime.setTextSize(16);
            operatingTime.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            includesLayout.addView(operatingTime);
        }

        validThroughLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        validThroughValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // fullValidThrough arrives as a keyword ("unlimited", "limited" or anything else, which
        // means a date range) and is replaced with the display text in the first three cases.
        if (subscription.getFullValidThrough().equals("unlimited")) {
            validThroughValue.setText(getString(R.string.unlimited_time));
            // After this write-back the field holds display text, not the keyword, so it is read
            // as a keyword only once per object.
            subscription.setFullValidThrough(validThroughValue.getText().toString());
        } else if (subscription.getFullValidThrough().equals("limited")) {
            StringBuilder sb = new StringBuilder();

            sb.append(subscription.getUsagePeriodNumber());
            sb.append(" ");
            if (subscription.getUsagePeriodUnit().equals("day")) {
                sb.append(getString(R.string.menu_label_284));
            } else {
                sb.append(getString(getActivity().getResources().getIdentifier(subscription.getUsagePeriodUnit(), "string", PaptapApplication.getAppContext().getPackageName())));
            }

            // Any number other than "1" gets an "s". For example, number "3" with unit "week"
            // gives "3 " + the string named "week" + "s", while "1" gives no suffix.
            if (!subscription.getUsagePeriodNumber().equals("1")) {
                sb.append("s");
            }
            validThroughValue.setText(sb.toString());
            subscription.setFullValidThrough(validThroughValue.getText().toString());
        } else {
            // Date-range case. The start falls back to the created date when no start timestamp is
            // given. An end date gives "start-end"; without one the text is the menu_label_390
            // string followed by the start.
            if (!isFromPersonalZone) {
                String startTimestamp = "";
                String endTimestamp = "";
                if (subscription.getStartUsagePeriodTimestamp().equals("")) {
                    startTimestamp = AppUtils.formatDate(subscription.getCreatedDate());
                } else {
                    // The stored timestamp must be a numeric string, because Long.valueOf throws
                    // NumberFormatException on anything else.
                    startTimestamp = AppUtils.formatDate(Long.valueOf(subscription.getStartUsagePeriodTimestamp()));
                }
                if (!subscription.getEndUsagePeriodTimestamp().equals("")) {
                    endTimestamp = AppUtils.formatDate(Long.valueOf(subscription.getEndUsagePeriodTimestamp()));
                }

                StringBuilder sb = new StringBuilder();

                if (endTimestamp.equals("")) {
                    sb.append(getString(R.string.menu_label_390));
                    sb.append(startTimestamp);
                } else {
                    sb.append(startTimestamp);
                    sb.append("-");
                    sb.append(endTimestamp);
                }
                validThroughValue.setText(sb.toString());
                subscription.setFullValidThrough(validThroughValue.getText().toString());
            } else {
                // The same range logic, read from the csu usage start and end fields. This branch
                // does not write the text back to fullValidThrough.
                BBPZSubscriptionObejct pzSubscription = (BBPZSubscriptionObejct) subscription;
                String startTimestamp = "";
                String endTimestamp = "";
                if (pzSubscription.getCsuUsageStartTime().equals("")) {
                    startTimestamp = AppUtils.formatDate(pzSubscription.getCreatedDate());
                } else {
                    startTimestamp = AppUtils.formatDate(pzSubscription.getCsuUsageStartTime());
                }
                if (!pzSubscription.getCsuUsageEndTime().equals("")) {
                    endTimestamp = AppUtils.formatDate(pzSubscription.getCsuUsageEndTime());
                }

                StringBuilder sb = new StringBuilder();

                if (endTimestamp.equals("")) {
                    sb.append(getString(R.string.menu_label_390));
                    sb.append(startTimestamp);
                } else {
                    sb.append(startTimestamp);
                    sb.append("-");
                    sb.append(endTimestamp);
                }
                validThroughValue.setText(sb.toString());

            }
        }

        // An empty disclaimer hides both the label and the value, so no blank section is left.
        if (!subscription.getDisclaimer().equals("")) {
            disclaimerLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            disclaimerValue.setText(subscription.getDisclaimer());
            disclaimerValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        } else {
            disclaimerLabel.setVisibility(View.GONE);
            disclaimerValue.setVisibility(View.GONE);
        }

        cancelPolicyLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        cancelPolicyValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // The policy text follows isCanCancel, the same flag that onClick uses to choose between
        // the cancel confirmation and the contact dialog.
        if (subscription.isCanCancel()) {
            cancelPolicyValue.setText(getString(R.string.self_canceled_enabled));
        } else {
            cancelPolicyValue.setText(getString(R.string.contact_for_cancellation));
        }

        // The container fades to full opacity over 400 ms, and the activity's progress dialog is
        // hidden, whichever path led here.
        containerLayout.animate().alpha(1f)
                .setDuration(400);
        ((HomeActivity) getActivity()).hideProgressDialog();
    }

    /**
     * Builds the cancel confirmation from cancel_item_alert and slides it in. Its cancellation and
     * close buttons carry mainAlert as their tag so onClick can dismiss this exact dialog.
     */
    public void showCancelConfirmation() {
        setMenuOpenState(true);
        // The same lazy lookup is repeated in every dialog builder, so whichever dialog opens
        // first sets the parent.
        if (dialogParent == null) {
            dialogParent = (ViewGroup) getActivity().findViewById(android.R.id.content);
        }

        ViewGroup pDialogParent = dialogParent;

        // Inflated with attachToRoot false so it can be themed before addView puts it on screen.
        View dialog = getLayoutInflater().inflate(R.layout.cancel_item_alert, pDialogParent, false);
        View mainAlert = dialog.findViewById(R.id.mainAlert);
        mainAlert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        // The layout's root background must be a TransitionDrawable. dismissDialog relies on the
        // same root to reverse the fade.
        TransitionDrawable background = (TransitionDrawable) dialog.getBackground();

        cancelNotesInput = (EditText) mainAlert.findViewById(R.id.cancelNotesValues);
        cancelNotesInput.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        ((GradientDrawable) cancelNotesInput.getBackground()).setStroke(2, AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView cancelNotesLabel = (TextView) mainAlert.findViewById(R.id.cancellationNotesLabel);
        cancelNotesLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView typeCancelNotesLabel = (TextView) mainAlert.findViewById(R.id.typeCancellationNoteLabel);
        typeCancelNotesLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView cancelMessageButton = (TextView) mainAlert.findViewById(R.id.cancellationBtn);
        cancelMessageButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        cancelMessageButton.setTag(mainAlert);
        cancelMessageButton.setOnClickListener(this);

        TextView closeButton = (TextView) mainAlert.findViewById(R.id.closeBtn);
        closeButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        closeButton.setTag(mainAlert);
        closeButton.setOnClickListener(this);

        // The view is added before the background transition and the slide start, so both
        // animations run on a view already in the hierarchy.
        pDialogParent.addView(dialog);
        background.startTransition(500);
        mainAlert.animate().translationY(0)
                .setDuration(500);
    }

    /**
     * Shows a one-button message, used after a successful cancellation. The OK button dismisses
     * the dialog and, if the subscription was primary, clears the primary state both locally and
     * as the customer's default.
     */
    public void showMessageDialog(String message) {
        setMenuOpenState(true);
        if (dialogParent == null) {
            dialogParent = (ViewGroup) getActivity().findViewById(android.R.id.content);
        }

        ViewGroup pDialogParent = dialogParent;

        View dialog = getLayoutInflater().inflate(R.layout.two_button_dialog, pDialogParent, false);
        View mainAlert = dialog.findViewById(R.id.mainAlert);
        mainAlert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        TransitionDrawable background = (TransitionDrawable) dialog.getBackground();

        TextView messageView = (TextView) mainAlert.findViewById(R.id.mainMessage);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView firstButton = (TextView) dialog.findViewById(R.id.actionButton);
        // The two-button layout is reused with the action button hidden, leaving only the OK
        // button.
        firstButton.setVisibility(View.GONE);

        TextView secondButton = (TextView) mainAlert.findViewById(R.id.secenderyButton);
        secondButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        secondButton.setText(getString(R.string.ok_got_it));
        secondButton.setTag(mainAlert);
        // This lambda replaces the fragment as the button's click listener, so the secenderyButton
        // branch in onClick, which opens email, is not reached from this dialog.
        secondButton.setOnClickListener(view -> {
            dismissDialog(mainAlert);
            // A cancelled primary subscription stops being the customer's default one
            if (((BBPZSubscriptionObejct) subscription).isPrimary()) {
                // The customer's default is cleared and saved only when it is a
                // BBPZSubscriptionObejct with the same csuID as this subscription.
                if (BizDataManager.currentCustomer.getDefaultSubObject().getTarget() instanceof BBPZSubscriptionObejct) {
                    BBPZSubscriptionObejct nObj = (BBPZSubscriptionObejct) BizDataManager.currentCustomer.getDefaultSubObject().getTarget();
                    if (nObj != null && (nObj.getCsuID() == ((BBPZSubscriptionObejct) subscription).getCsuID())) {
                        BizDataManager.currentCustomer.getDefaultSubObject().setTarget(null);
                        PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
                    }
                }

                // If the switch listener was attached during binding, this uncheck also runs
                // onCheckedChanged with false, which repeats the default check and sends a server
                // update marking the subscription not primary.
                makePrimarySwitch.setChecked(false);
                ((BBPZSubscriptionObejct) subscription).setPrimary(false);
                ((BBPZSubscriptionObejct) subscription).setCancelReason("user_canceled");
            }
        });

        pDialogParent.addView(dialog);
        background.startTransition(500);
        mainAlert.animate().translationY(0)
                .setDuration(500);

    }

    /**
     * Two-button dialog: the action button, labelled with menu_label_9, only dismisses. The second
     * button, labelled contact, dismisses and opens an email to the business; both go through
     * onClick by view id.
     */
    public void showContactDialog(String message) {
        setMenuOpenState(true);
        if (dialogParent == null) {
            dialogParent = (ViewGroup) getActivity().findViewById(android.R.id.content);
        }

        ViewGroup pDialogParent = dialogParent;

        View dialog = getLayoutInflater().inflate(R.layout.two_button_dialog, pDialogParent, false);
        View mainAlert = dialog.findViewById(R.id.mainAlert);
        mainAlert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        TransitionDrawable background = (TransitionDrawable) dialog.getBackground();

        TextView messageView = (TextView) mainAlert.findViewById(R.id.mainMessage);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView firstButton = (TextView) dialog.findViewById(R.id.actionButton);
        firstButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        firstButton.setVisibility(View.VISIBLE);
        firstButton.setText(getString(R.string.menu_label_9));
        // The listener is set before the tag, but the tag is read only when the click happens, so
        // the order does not matter.
        firstButton.setOnClickListener(this);
        firstButton.setTag(mainAlert);

        TextView secondButton = (TextView) mainAlert.findViewById(R.id.secenderyButton);
        secondButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        secondButton.setText(getString(R.string.contact));
        secondButton.setTag(mainAlert);
        secondButton.setOnClickListener(this);

        pDialogParent.addView(dialog);
        background.startTransition(500);
        mainAlert.animate().translationY(0)
                .setDuration(500);

    }

    /**
     * Handles only the make-primary switch. The local store and the customer's default are updated
     * first, then the server is told the new state and the activity layout is refreshed.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean haveChanged) {
        switch (compoundButton.getId()) {
            case R.id.makePrimarySwitch:
                // Unchecked: the customer's default subscription is cleared only when it points at
                // this subscription, matched by csuID.
                if (!haveChanged) {
                    if (BizDataManager.currentCustomer.getDefaultSubObject().getTarget() instanceof BBPZSubscriptionObejct) {
                        BBPZSubscriptionObejct nObj = (BBPZSubscriptionObejct) BizDataManager.currentCustomer.getDefaultSubObject().getTarget();
                        if (nObj != null && (nObj.getCsuID() == ((BBPZSubscriptionObejct) subscription).getCsuID())) {
                            BizDataManager.currentCustomer.getDefaultSubObject().setTarget(null);
                            PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
                        }
                    }
                } else {
                    // Only one stored subscription may be primary at a time
                    Box<BBPZSubscriptionObejct> subscriptionEntityBox = PaptapApplication.getBoxStore().boxFor(BBPZSubscriptionObejct.class);
                    // Every stored personal-zone subscription is set to not primary and saved one
                    // by one before this one becomes the customer's default.
                    ArrayList<BBPZSubscriptionObejct> subscriptions = (ArrayList<BBPZSubscriptionObejct>) subscriptionEntityBox.getAll();
                    for (int i = 0, t = subscriptions.size(); i < t; i++) {
                        BBPZSubscriptionObejct subscriptionObject = subscriptions.get(i);
                        subscriptionObject.setPrimary(false);
                        subscriptionEntityBox.put(subscriptionObject);
                    }

                    // The default relation is set to this subscription object and the customer is
                    // saved, so it persists in the box store.
                    BizDataManager.currentCustomer.getDefaultSubObject().setTarget(subscription);
                    PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
                }

                ((BBPZSubscriptionObejct) subscription).setPrimary(haveChanged);
                // The server receives the switch's current checked state, which matches
                // haveChanged here, along with the csuID and the business id.
                MultiUseApi.updateSubscription(((BBPZSubscriptionObejct) subscription).getCsuID(), BizDataManager.currentBiz.getBizid(), ((SwitchCompat) compoundButton).isChecked(), false, SubscriptionInfoFragment.class.getSimpleName());
                AppUtils.refreshLayout(getActivity());
                break;
        }

    }

    /**
     * One handler serves every wired view. Each id is checked in its own if, so a view runs only
     * the branch for its id after the base-class handling.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.moreBtn) {
            // Integer.MAX_VALUE as the line limit marks the expanded state. A click collapses it
            // to four lines or expands it fully and swaps the button label to match.
            if (descriptionView.getMaxLines() == Integer.MAX_VALUE) {
                descriptionView.setMaxLines(4);
                ((TextView) view).setText(R.string.menu_label_325);
            } else {
                descriptionView.setMaxLines(Integer.MAX_VALUE);
                ((TextView) view).setText(R.string.menu_label_380);
            }
        }

        // Add-to-cart through the floating icon needs a connection and a business that accepts
        // payments. Otherwise a toast or an "askForMerchant" alert is shown and nothing is saved.
        if (view.getId() == R.id.floatingButtonIcon) {
            if (!AppUtils.isNetworkAvailable()) {
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
                return;
            }

            if (!BizDataManager.currentBiz.isAcceptPayments()) {
                ((HomeActivity) getActivity()).hideProgressDialog();
                AppUtils.showAlertDialog(activity, false, getResources().getString(R.string.menu_label_330), getResources().getString(R.string.menu_label_9), "", "askForMerchant");
                return;
            }

            // The save request is sent, and keepFloatingButton is set so the next onPause does not
            // hide the floating button.
            BizAdminApi.saveSubscriptionAsProduct(this.subscription, BizDataManager.currentBiz.getBizid());
            keepFloatingButton = true;
            ((HomeActivity) getActivity()).hideProgressDialog();
            showMessageAt(view, "tbl_cart_booking", 3);
        }

        // Businesses that do not allow self-cancellation get the contact dialog, with #app_name#
        // filled from the app_name resource. Otherwise the confirmation dialog opens.
        if (view.getId() == R.id.cancelSubscriptionBtn) {
            if (!subscription.isCanCancel()) {
                showContactDialog(getString(R.string.please_contact_owner).replace("#app_name#", getString(R.string.app_name)));
            } else {
                showCancelConfirmation();
            }
        }

        // Buttons whose only job is closing carry their dialog's mainAlert as a tag. dismissDialog
        // uses that view and its parent.
        if (view.getId() == R.id.closeBtn || view.getId() == R.id.actionButton || view.getId() == R.id.noBtn) {
            dismissDialog((View) view.getTag());
        }

        // Contact: the dialog is dismissed, then a mailto intent addressed to the business email
        // is started, but only if some activity can handle it, so nothing happens on devices
        // without an email app.
        if (view.getId() == R.id.secenderyButton) {
            dismissDialog((View) view.getTag());

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{BizDataManager.currentBiz.getBizEmail()});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(emailIntent);
            }
        }

        // The notes text is read before the dialog is dismissed. The request result returns
        // through onMessage to onResult with request code 633, and the progress dialog stays up
        // until then.
        if (view.getId() == R.id.cancellationBtn) {
            ((HomeActivity) getActivity()).showProgressDialog("");
            MultiUseApi.cancelSubscription(this, ((BBPZSubscriptionObejct) subscription).getCsuID(), cancelNotesInput.getText().toString(), false, SubscriptionInfoFragment.class.getSimpleName());
            dismissDialog((View) view.getTag());
        }
    }

    /**
     * A non-zero nextAnim is loaded and given a ViewValueAnimationListener. Returning null leaves
     * the default transition behaviour to the framework.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim != 0) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), nextAnim);
            anim.setAnimationListener(new ViewValueAnimationListener(this, enter));
            return anim;
        }
        return null;
    }

    /**
     * Inflates the layout, reads the personal-zone flag from the arguments, then chooses the data
     * path: a server load for online plan screens, or the serialized "subscription" argument for
     * offline or personal-zone screens.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.subscriptions_punchpass_info_layout, container, false);
        containerLayout = (ConstraintLayout) rootView.findViewById(R.id.container_main);
        this.container = container;
        activity = getActivity();

        readArguments();

        Bundle bundle = this.getArguments();
        try {
            isFromPersonalZone = bundle.getBoolean("fromPersonalZone");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The floating add-to-cart button and the header title are set only for plan screens,
        // never in the personal zone.
        if (!isFromPersonalZone) {
            buildCategories();
            setHeaderTitle(getString(R.string.subscription));
        }
        // The progress dialog shown here is hidden by bindSubscriptionDetails, or by onResult if
        // the reply cannot be parsed.
        if (AppUtils.isNetworkAvailable() && !isFromPersonalZone) {
            ((HomeActivity) getActivity()).showProgressDialog("");
            String subscriptionID = bundle.getString("subID");
            // The id comes from "subID", falling back to "md_parent" when that key is absent.
            if (subscriptionID == null) {
                subscriptionID = bundle.getString("md_parent");
            }
            MultiUseApi.loadSubscription(this, subscriptionID, false, SubscriptionInfoFragment.class.getSimpleName());
        } else {
            // The serialized object is bound at once, so in the personal zone it must be a
            // BBPZSubscriptionObejct for the casts in bindSubscriptionDetails.
            subscription = (BBSubscriptionObject) bundle.getSerializable("subscription");
            bindSubscriptionDetails();
        }

        // For layout type "1" the container gets 80 px of bottom padding.
        if (!isFromPersonalZone && ((HomeActivity) activity).layoutType.equals("1")) {
            container.setPadding(0, 0, 0, 80);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Hides the floating button when leaving the screen unless keepFloatingButton was set by an
     * add-to-cart click. The flag is reset either way, so it covers a single pause.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!keepFloatingButton && this.floatingButtonLayout != null) {
            this.floatingButtonLayout.setVisibility(View.GONE);
        }
        this.keepFloatingButton = false;
    }

    /**
     * Shows the floating button again on return, but only for plan screens where buildCategories
     * assigned it.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isFromPersonalZone && this.floatingButtonLayout != null) {
            this.floatingButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives server replies, either forwarded by onMessage or sent directly. The result string
     * is JSON whose "responseData" holds the payload.
     */
    @Override
    public void onResult(int requestCode, String result) {
        super.onResult(requestCode, result);

        // Load reply: the first row of responseData.rows is parsed into the subscription and
        // bound. A JSON error only hides the progress dialog, leaving the screen unfilled.
        if (requestCode == 630) {
            JSONObject dataResult = null;
            try {
                dataResult = new JSONObject(result);
                JSONObject dataItems = dataResult.getJSONObject("responseData").getJSONArray("rows").getJSONObject(0);
                subscription = MultiUseApi.parseSubscription(dataItems);
                bindSubscriptionDetails();
            } catch (JSONException e) {
                e.printStackTrace();
                ((HomeActivity) getActivity()).hideProgressDialog();
            }
        }

        // Cancel reply: code "1" shows the success message and hides the cancel button. Any other
        // code shows the contact dialog with the failure text.
        if (requestCode == 633) {
            JSONObject dataResult = null;
            try {
                dataResult = new JSONObject(result);
                String cancelResult = dataResult.getJSONObject("responseData").getString("code");
                if (cancelResult.equals("1")) {
                    showMessageDialog(getString(R.string.cancel_success));
                    cancelSubscriptionButton.setVisibility(View.GONE);
                } else {
                    showContactDialog(getString(R.string.cancellation_failed));
                }

                ((HomeActivity) getActivity()).hideProgressDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The view passed in is a dialog's mainAlert. Its parent, the dialog root, reverses the
     * background fade while the alert slides up 1500 px over 500 ms, and the root is handed to
     * DismissAnimatorListener when the animation ends.
     */
    public void dismissDialog(View view) {
        View myCustomView = (View) view.getParent();

        TransitionDrawable background = (TransitionDrawable) myCustomView.getBackground();
        background.reverseTransition(500);
        view.animate().translationY(-1500).setDuration(500).setListener(new DismissAnimatorListener(this, myCustomView));
    }

    /**
     * Only messages of type "serverRequest" are handled. A responseCode of 1 forwards the caller's
     * requestCode and the server_data string to onResult on the UI thread; any other code shows a
     * communication-error toast.
     */
    @Override
    public void onMessage(JSONObject jObj) {
        try {
            if (jObj.getString("type").equals("serverRequest")) {
                if (jObj.getJSONObject("server_data").getInt("responseCode") == 1) {
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(jObj.getJSONObject("caller").getInt("requestCode"), jObj.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

}
