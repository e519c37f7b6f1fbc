/*
 * Shows a business's items as cards in a vertical cycling pager with one themed action button, and
 * carries out that button's action for the card in front. loadContent asks LevelParser for the
 * items. onMessage turns each successful "serverRequest" message into an onResult call on the UI
 * thread, and onResult's 301 branch fills either multiUseObjects or levels8 before setupPager
 * builds the matching adapter. Class bookings run as a chain that shares the booking and meeting
 * fields: a booking check (608 or 612), then either the subscription prompt (649, then the meeting
 * popup) or the purchase popup (result 620), with 611 responses going to handleBookingResponse.
 * Values set early in that chain are read by later steps, so the steps must run in that order.
 */
package com.jaltaTix;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.forms.ApiClient;
import app.forms.BizAdminApi;
import app.forms.BizDataHelper;
import app.forms.LevelParser;
import app.forms.MultiUseApi;
import app.forms.PointsShopDialog;
import app.forms.PopupHelper;
import app.ui.BizCardPagerAdapter;
import app.ui.MultiUseListAdapter;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BBSubscriptionObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizModule;
import com.biz.dataManagement.ItemState;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTMeetingObject;
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.RoundRectOutlineProvider;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the HTTP response listener, the card click listener (both card click callbacks are
 * empty), the click listener for the action button and the meeting popup callback, so every step
 * of the booking flow returns here.
 */
public class ServiceFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, BizCardPagerAdapter.ItemClickListener, View.OnClickListener, PopupHelper.MeetingPopupCallback {
    ViewGroup container10;
    VerticalInfiniteCycleViewPager pager;
    BizCardPagerAdapter adapter;
    /**
     * Set only when the first 301 row carries "extra_data". When it is non-null, setupPager uses
     * MultiUseListAdapter, and onClick treats each card as either a punch pass or a subscription.
     */
    ArrayList<BBMultiUseObject> multiUseObjects;
    /**
     * Level items for the cards. Once it is non-null, loadContent builds the pager without a new
     * request, and onClick checks it first to choose the per-type action.
     */
    ArrayList<PTBizLevelData> levels8;
    /**
     * Index of the card that handleBookingResponse updates and whose view it finds by tag; it
     * starts at 0.
     */
    int currentIndex = 0;
    /**
     * Cleared at the end of the action-button handling in onClick.
     */
    boolean actionBusy = false;
    /**
     * Set either from the purchase popup's result or in onMeetingConfirmed, and read by
     * handleBookingResponse to decide whether to write a calendar event.
     */
    private boolean addToCalendar;
    /**
     * Booking comment from the same sources as addToCalendar; it is written into the calendar
     * event.
     */
    private String comment;
    TextView actionText;
    ImageView actionIcon;
    /**
     * Built from the clicked class card in onClick, then carried through the booking check, the
     * optional subscription use (which writes its description and hint) and the final booking
     * request.
     */
    BizModule booking;
    /**
     * Created from booking after a successful 612 check, or by handleCreateResponse for 608, and
     * replaced by the confirmed meeting in onMeetingConfirmed. It is used for the cart entry and
     * the calendar event.
     */
    private PTMeetingObject meeting;
    /**
     * Fills the base-class fields (rootView, activity, layoutInflater, helper) first, because
     * loadContent and setupPager read them. When checkInternetConnection returns 0, nothing is
     * loaded and HomeActivity is asked to go back; showSpaceLayout runs in both cases.
     */
    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle savedInstanceState) {
        super.onCreateView(_inflater, _container,savedInstanceState);
        View root = _inflater.inflate(R.layout.frame_layout115, _container, false);
        rootView = root;
        container10 = _container;
        activity = (Activity) rootView.getContext();
        layoutInflater = _inflater;
        helper = new DbHelper(activity);
        expandAppBarDefault();
        if (checkInternetConnection() != 0) {
            readArguments();
            loadContent();
        } else if (getActivity() != null) {
            ((HomeActivity) getActivity()).goBack(true);
        }
        showSpaceLayout();
        return root;
    }

    /**
     * Rebuilds the menu every time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshMenu();
    }

    /**
     * Sets the header to the business short name and then acts only when a network is available:
     * with no levels8 held it starts the level request, and otherwise it builds the pager at once.
     * Without a network, neither the request nor the pager happens here.
     */
    private void loadContent() {
        setHeaderTitle(BizDataManager.currentBiz.getBizShortName());
        if (AppUtils.isNetworkAvailable(getContext())) {
            if (levels8 == null) {
                // This call only starts the request; the pager is built later, when onResult's 301
                // branch has parsed the returned rows.
                LevelParser.loadLevels(this, BizDataManager.currentBiz.getBizid(), "0", "1", "0", false, ServiceFragment.class.getSimpleName());
            } else {
                setupPager();
            }
        }
    }

    /**
     * Must run after one of the two lists is filled. multiUseObjects is checked first, so a
     * multi-use list gets MultiUseListAdapter with a scale offset of -220, and otherwise the level
     * adapter uses the product card layout with -240. The button text is drawn in theme color1 on
     * a color3 background.
     */
    private void setupPager() {
        pager = rootView.findViewById(R.id.pager);
        pager.setOnTouchListener(new PagerTouchListener(this));
        pager.addOnPageChangeListener(new LevelPageChangeListener(this));
        pager.setMinPageScale(0.85f);
        pager.setMaxPageScale(.99f);
        if (multiUseObjects != null) {
            adapter = new MultiUseListAdapter(getActivity(), multiUseObjects, this);
            pager.setMinPageScaleOffset(-220.0f);
        }
        else {
            adapter = new BizCardPagerAdapter(getActivity(), levels8, R.layout.main_layout_115_product, this);
            pager.setMinPageScaleOffset(-240.0f);
        }
        adapter.layoutVariant = 115;
        pager.setAdapter(adapter);
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        actionText = rootView.findViewById(R.id.actionButtonText);
        RelativeLayout action = rootView.findViewById(R.id.actionButton);
        actionIcon = rootView.findViewById(R.id.actionButtonIcon);
        ImageView actionBack = rootView.findViewById(R.id.actionButtonBack);
        action.setOnClickListener(this);
        actionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        action.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        if (levels8 != null) {
            if (levels8.size() > 0) {
                if (levels8 != null) {
                    // map the item type to the action label and the theme icon
                    int mod = -1;
                    // Only item 0 sets the label here; onClick reads the type of whichever card is
                    // in front. An unknown type leaves mod at -1, so no case below matches, icon
                    // stays 0 and the text keeps its layout default.
                    switch (levels8.get(0).getExternalType()) {
                        case "product":
                            mod = 0;
                            break;
                        case "service":
                            mod = 1;
                            break;
                        case "coupon":
                            mod = 2;
                            break;
                        case "class":
                            mod = 3;
                            break;
                        case "pointshop":
                            mod = 4;
                            break;
                    }
                    int icon = 0;
                    // Worked example: a "class" item gives mod 3, so icon 34 and the
                    // menu_label_152 text, and the icon file fetched is mod34.svg.
                    switch (mod) {
                        case 0:
                            icon = 9;
                            actionText.setText(getResources().getString(R.string.buy_now));
                            break;
                        case 1:
                            icon = 17;
                            actionText.setText(getResources().getString(R.string.menu_label_152));
                            break;
                        case 2:
                            icon = 26;
                            actionText.setText(getResources().getString(R.string.claim_now));
                            break;
                        case 3:
                            icon = 34;
                            actionText.setText(getResources().getString(R.string.menu_label_152));
                            break;
                        case 4:
                            icon = 18;
                            actionText.setText(getResources().getString(R.string.buy_now));
                            break;
                    }

                    imageLoader = new ImageLoader(getActivity());
                    // The SVG address joins the themeUrl preference, the theme name and the icon
                    // number; for icon 9 that is "<themeUrl>/templates/<theme>/mod9.svg". The file
                    // is stored as "mod9.svg" under "theme/<theme>" and tinted with color1 at 100
                    // by 100.
                    imageLoader.loadSvg(String.format("%s/templates/%s/mod%s.svg", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName(), icon), String.format("mod%s.svg", icon), actionIcon, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor1(), 100, 100, true);
                    AppUtils.tintImage(actionBack, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                }
            }
        } else {
            // With no level list, the button instead describes the first multi-use card.
            updateActionButtonAt(0);
        }
        // The progress dialog stays up until the pager and button are ready.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).hideProgressDialog();
        }
    }

    /**
     * Removes the tbl_cart_booking row stored under id -1, then saves the current meeting as a
     * "class" product, so meeting must be set first; the 612 branch does this just before calling
     * here. It opens ActionPopUp in its "purchase" layout with isMeeting set, using request code
     * 620; onActivityResult picks up the outcome.
     */
    final void openPurchaseDialog() {
        BizAdminApi.deleteProductById("tbl_cart_booking", -1L);
        BizAdminApi.saveMeetingAsProduct(meeting, "class");;
        ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
        ((HomeActivity) getActivity()).needsRefresh = false;

        Intent i = new Intent(getContext(), ActionPopUp.class);
        Bundle b = new Bundle();
        b.putString("Label", getResources().getString(R.string.menu_label_240));
        b.putString("Layout", "purchase");
        b.putBoolean("isMeeting", true);
        i.putExtras(b);
        startActivityForResult(i, 620);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    /**
     * Labels the button for the multi-use card at the given position. A punch pass gets icon 11
     * and the punch-pass text, and any other object gets icon 10 and the subscription text. Any
     * exception, such as a null list or a position past the end, is printed and not rethrown.
     */
    void updateActionButtonAt(int parsePosition) {
        try {
            int icon=0;
            if (multiUseObjects.get(parsePosition) instanceof BBPunchPassObject) {
                icon = 11;
                actionText.setText(R.string.goto_punchpass);
            }
            else {
                icon = 10;
                actionText.setText(R.string.goto_subscription);
            }
            imageLoader = new ImageLoader(getActivity());
            imageLoader.loadSvg(String.format("%s/templates/%s/mod%s.svg", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName(), icon), String.format("mod%s.svg", icon), actionIcon, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor1(), 100, 100, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the view tagged with index and shows both side markers. On API 21 and up it clips the
     * card to a rounded outline and raises it to 20dp. When no view carries that tag, for example
     * one not yet created, it does nothing.
     */
    void setCardElevated(int index) {
        View current = pager.findViewWithTag(index);
        if (current != null) {
            CardView card = current.findViewById(R.id.card_view);
            current.findViewById(R.id.markerLeft).setVisibility(View.VISIBLE);
            current.findViewById(R.id.markerRight).setVisibility(View.VISIBLE);
            if (card != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    card.setOutlineProvider(new RoundRectOutlineProvider(2, .9f, 0, 20, 0));
                    card.setClipToOutline(true);
                    card.setElevation(AppUtils.dpToPx(20));
                }
            }
        }
    }

    /**
     * Reverses setCardElevated: it hides the markers and, on API 21 and up, uses outline parameter
     * 0 in place of 20 and lowers the card to 2dp. A negative index, such as -1 for "no previous
     * card", returns before any lookup.
     */
    final void setCardFlat(int index) {
        if (index < 0) return;
        View current = pager.findViewWithTag(index);
        if (current != null) {
            CardView card = current.findViewById(R.id.card_view);
            current.findViewById(R.id.markerLeft).setVisibility(View.GONE);
            current.findViewById(R.id.markerRight).setVisibility(View.GONE);
            if (card != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    card.setOutlineProvider(new RoundRectOutlineProvider(2, .9f, 0, 0, 0));
                    card.setClipToOutline(true);
                    card.setElevation(AppUtils.dpToPx(2));
                }
            }
        }
    }

    /**
     * Card taps do nothing here; every action goes through the action button.
     */
    @Override
    public void onMultiUseItemClick(BBMultiUseObject item, int position) {
    }

    /**
     * Overlays a two-button prompt on the activity's content view that offers to use a
     * subscription for the class, with "#item_type#" in the text replaced by the classes string.
     * The 612 branch calls it when the booking is hidden, a flag copied from the item's isInSub.
     * The menu is marked open first, then the backdrop transition and the panel's slide to
     * translationY 0 each run for 500 ms.
     */
    public void buildCategories() {
        setMenuOpenState(true);
        final ViewGroup container = getActivity().findViewById(android.R.id.content);
        final View alert = getLayoutInflater().inflate(R.layout.two_button_dialog, container, false);
        final View mainAlert = alert.findViewById(R.id.mainAlert);
        mainAlert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        final TransitionDrawable drawable = (TransitionDrawable) alert.getBackground();
        TextView message = alert.findViewById(R.id.mainMessage);
        message.setText(getString(R.string.use_subscription_text).replace("#item_type#", getString(R.string.classes)));
        message.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // This dialog button closes the prompt as the second button does and asks to use the
        // customer's subscription for the class (649, answered in handleMultiUseResponse).
        TextView button1 = alert.findViewById(R.id.actionButton);
        button1.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        button1.setVisibility(View.VISIBLE);
        button1.setText(getString(R.string.menu_label_40));
        button1.setTag(mainAlert);
        button1.setOnClickListener(v -> {
            new ThemeBannerClickListener(this, drawable, mainAlert, container, alert).onClick(v);
            ((HomeActivity) activity).showProgressDialog("");
            MultiUseApi.requestUseItem(this, BizDataManager.currentBiz.getBizid(), booking.getSlug(), false, ServiceFragment.class.getSimpleName());
        });
        // The second button only closes the prompt; nothing is requested.
        TextView button2 = alert.findViewById(R.id.secenderyButton);
        button2.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        button2.setText(getString(R.string.menu_label_41));
        button2.setOnClickListener(new ThemeBannerClickListener(this, drawable, mainAlert, container, alert));
        container.addView(alert);
        drawable.startTransition(500);
        mainAlert.animate().translationY(0).setDuration(500);
    }

    /**
     * Compares the popup's result code, not the request code, with 620, so the purchase popup has
     * to finish with 620. A "payPalStatus" extra of "-1" shows an error toast. Any other value, or
     * none, requests the booking with an empty comment, keeps the returned calendar flag and
     * comment for handleBookingResponse, and clears the cart row with id -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 620) {
            if (getActivity() != null) {
                String status = data.getStringExtra("payPalStatus");
                if (status != null && status.equals("-1")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_273), "error", false);
                } else {
                    ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
                    ApiClient.requestBooking(booking, "", this, false, ServiceFragment.class.getSimpleName());
                    addToCalendar = data.getBooleanExtra("addToCalender", false);
                    comment = data.getStringExtra("comment");
                    BizAdminApi.deleteProductById("tbl_cart_booking", -1L);
                }
            }
        }
    }

    /**
     * With no network it shows a toast and stops. Otherwise only the action button acts, on the
     * card at pager.getRealItem(), which converts the cycling pager's position into an index of
     * the list behind it.
     */
    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_230), "error");
            return;
        }
        if (v.getId()==R.id.actionButton) {
            if (levels8 != null) {
                PTBizLevelData item = levels8.get(pager.getRealItem());
                Bundle b = new Bundle();
                // Uses the same type-to-number mapping as setupPager; an unknown type matches no
                // case, so only actionBusy is cleared.
                int mod = -1;
                    switch (item.getExternalType()) {
                        case "product":
                            mod = 0;
                            break;
                        case "service":
                            mod = 1;
                            break;
                        case "coupon":
                            mod = 2;
                            break;
                        case "class":
                            mod = 3;
                            break;
                        case "pointshop":
                            mod = 4;
                            break;
                    }
                    switch (mod) {
                        case 0:
                            // Product: fills the base-class navigation fields and opens module "9"
                            // one level deeper; for example, ldLevelNo 1 gives levelNo "2".
                            modName = item.getLdHeader();
                            parentId = String.format("%s", item.getExternalId());
                            levelNo = String.valueOf(item.getLdLevelNo() + 1);
                            viewType = item.getLdNextViewType();
                            BizDataManager.setBizLevelData(item);
                            openModule("9");
                            break;
                        case 1:
                            // Service: opens the meeting-setup fragment, with the item's sub id as
                            // the employee id and its external id as the meeting id.
                            b.putString("Label", item.getLdHeader());
                            b.putString("Layout", "class");
                            b.putString("ms_view_type", "Class_Set_Meeting");
                            b.putString("modID", "17");
                            b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                            b.putString("biz_num_mod", "0");
                            b.putString("biz_mod_mod_name", "");
                            b.putString("emp_id", String.valueOf(item.getExternalSubId()));
                            b.putString("meet_id", String.valueOf(item.getExternalId()));
                            b.putString("emp_name", item.getLdDesc());
                            b.putString("meet_name", item.getLdHeader());
                            b.putString("emp_pic", item.getLdIcon());
                            b.putString("selected_dates", "");
                            if (getActivity() != null)
                                ((HomeActivity) getActivity()).openFragment(b);
                            break;
                        case 2:
                            // Coupon: this repeats the network check done at the top of onClick;
                            // without a network nothing opens.
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                b.putString("frompush", "1");
                                b.putString("md_parent", String.valueOf(item.getExternalId()));
                                b.putString("Label", item.getLdHeader().trim());
                                b.putString("Layout", "coupon");
                                b.putString("ms_view_type", "Info");
                                b.putString("ms_level_no", "2");
                                b.putInt("workingOnLocal", 0);
                                b.putString("modID", "26");
                                b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                                b.putString("biz_num_mod", "0");
                                // Removes backslash escapes from the header. Each pattern matches
                                // a backslash followed by a quote, and quoteReplacement keeps the
                                // replacement literal, so It\'s becomes It's.
                                b.putString("biz_mod_mod_name", item.getLdHeader().trim().replaceAll("\\\\'", Matcher.quoteReplacement("'")).replaceAll("\\\\\"", Matcher.quoteReplacement("\"")));
                                if (getActivity() != null)
                                    ((HomeActivity) getActivity()).openFragment(b);
                            }
                            break;
                        case 3:
                            // Class: copies the level fields into a new BizModule. ldInt2 feeds
                            // both key and image, the price goes into ratio and ldBigInfo5 goes
                            // into order. A price or ldBigInfo5 that is not a number throws
                            // NumberFormatException out of onClick.
                            booking = new BizModule();
                            booking.setSlug(String.valueOf(item.getExternalId()));
                            booking.setCode(item.getLdHeader());
                            booking.setKey(String.valueOf(item.getLdInt2()));
                            booking.setCaption(item.getLdBigInfo3());
                            booking.setLabel(item.getLdDesc());
                            booking.setIcon(item.getLdIcon());
                            booking.setPath(item.getLdBigInfo2());
                            booking.setImage(String.valueOf(item.getLdInt2()));
                            booking.setCount(item.getLdInt3());
                            booking.setName(String.valueOf(item.getLdRowId()));
                            booking.setTitle(item.getLdBigInfo4());
                            booking.setRatio(Float.parseFloat(item.getLdPrice()));
                            booking.setUrl(item.getLdBigInfo1());
                            booking.setType(String.valueOf(item.getLdInt1()));
                            booking.setOrder((Integer.parseInt(item.getLdBigInfo5())));
                            booking.setHidden(item.isInSub());

                            // a priced class needs a merchant before it can be booked
                            if (booking.getRatio()>0) {
                                // Without payment acceptance the merchant alert is shown and the
                                // method returns without sending a request.
                                if (!BizDataManager.currentBiz.isAcceptPayments() && getActivity() != null) {
                                    AppUtils.showAlertDialog(getContext(), false, getActivity().getResources().getString(R.string.menu_label_330), getActivity().getResources().getString(R.string.menu_label_9), "", "askForMerchant");
                                    return;
                                }
                                // A priced class is checked with 612, whose reply leads to the
                                // purchase or subscription path. A free class, for example price
                                // "0" giving ratio 0, is checked with 608, whose reply goes to
                                // handleCreateResponse.
                                ApiClient.requestBookingCheck(booking, 612, this, false, ServiceFragment.class.getSimpleName());

                            } else {
                                ApiClient.requestBookingCheck(booking, 608, this, false, ServiceFragment.class.getSimpleName());
                            }
                            break;
                        case 4:
                            if (getActivity()!=null) {
                                // Points shop: a user who is not registered gets the signup
                                // dialog. Otherwise the price is parsed as an int for the item
                                // status, so a price such as "10.5" throws NumberFormatException,
                                // and the external id becomes the count.
                                if (!BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
                                    ((HomeActivity) getActivity()).showSignupRequiredDialog();
                                }
                                else {
                                    PointsShopDialog d = new PointsShopDialog();
                                    ItemState itemState = new ItemState();
                                    itemState.setSubtitle(item.getLdHeader());
                                    itemState.setDescription(item.getLdDesc());
                                    itemState.setStatus(Integer.parseInt(item.getLdPrice()));
                                    itemState.setCount(item.getExternalId());
                                    d.show(getActivity(), itemState);
                                }
                            }
                            break;
                    }
                } else {
                    // Multi-use card: every object that is not a punch pass is cast to
                    // BBSubscriptionObject. Each kind opens its module (11 or 10) at level 2, with
                    // its own id as parent and as the pass or subscription id.
                    BBMultiUseObject item = multiUseObjects.get(pager.getRealItem());
                    if (item instanceof BBPunchPassObject) {
                        BBPunchPassObject object = (BBPunchPassObject)item;
                        Bundle b = new Bundle();
                        b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                        b.putString("modID", "11"); //PUNCHPASS
                        b.putString("biz_mod_mod_name", getString(R.string.subscriptions));
                        b.putString("ms_level_no", "2");
                        b.putString("md_parent", object.getPunchPassID());
                        b.putString("ms_view_type", object.getNextViewType());
                        b.putString("passID", object.getPunchPassID());
                        b.putBoolean("fromPersonalZone", false);
                        // The object itself is attached only when AppUtils does not ask to skip
                        // serializable extras; the receiving fragment still gets the id either
                        // way.
                        if(!AppUtils.skipSerializableExtras())b.putSerializable("punchPass", object);
                        ((HomeActivity) getActivity()).openFragment(b);
                    }
                    else {
                        BBSubscriptionObject object = (BBSubscriptionObject)item;
                        Bundle b = new Bundle();
                        b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                        b.putString("modID", "10"); //SUBSCRIPTION
                        b.putString("biz_mod_mod_name", getString(R.string.subscriptions));
                        b.putString("ms_level_no", "2");
                        b.putString("md_parent", object.getSubID());
                        b.putString("ms_view_type", object.getNextViewType());
                        b.putString("subID", object.getSubID());
                        b.putBoolean("fromPersonalZone", false);
                        if(!AppUtils.skipSerializableExtras())b.putSerializable("subscription", object);
                        ((HomeActivity) getActivity()).openFragment(b);
                    }
                }
                // Reached on every action path except the merchant-alert return.
                actionBusy = false;
            }
        }
    /**
     * Acts only on messages of type "serverRequest". When server_data.responseCode is 1, it posts
     * onResult to the UI thread with caller.requestCode and the whole server_data object as a
     * string; for example, caller {"requestCode":612} with server_data {"responseCode":1,...}
     * becomes onResult(612, that server_data text). Any other code shows the communication error
     * toast, and malformed JSON is only printed.
     */
    @Override
    public void onMessage(JSONObject data) {
        try {
            if (data.getString("type").equals("serverRequest")) {
                if (data.getJSONObject("server_data").getInt("responseCode") == 1) {
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(data.getJSONObject("caller").getInt("requestCode"), data.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends work on by request code. Each code has its own independent if, and codes other than
     * 301, 608, 612, 611 and 649 are ignored. Every branch parses the server_data text again.
     */
    @Override
    public void onResult(int rCode, String data) {
        if (rCode == 301) {
            try {
                // A non-empty row array whose first row has "extra_data" is taken as multi-use
                // items and returns once the pager is built; any other rows, including an empty
                // array, become levels8.
                JSONObject object = new JSONObject(data).getJSONObject("responseData");
                if (getActivity() != null) {
                    JSONArray rows = object.getJSONArray("rows");
                    if (rows.length() > 0 && rows.getJSONObject(0).has("extra_data")) {
                        multiUseObjects = MultiUseApi.parseItems(rows);
                        setupPager();
                        return;
                    }
                    levels8 = BizAdminApi.parseBizLevels(rows);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also reached after a JSON error, so the pager is built from whatever list is already
            // held.
            setupPager();
        }
        if (rCode == 608) {
            if (getActivity() != null) {
                try {
                    // The free-class reply is turned into the meeting by handleCreateResponse,
                    // together with the current booking.
                    meeting = handleCreateResponse(new JSONObject(data), booking, this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (rCode == 612) {
            try {
                JSONObject baseJsonResponse = new JSONObject(data);
                    // On success the meeting is built from booking. A hidden booking goes to the
                    // subscription prompt and returns; any other goes to the purchase popup. On
                    // failure only "no_place" and "already_exist" show a toast, and other messages
                    // show nothing.
                    if (baseJsonResponse.getString("responseCode").equals("1")) {
                        meeting = ApiClient.createMeetingObject(booking);
                        if (booking.isHidden()) {
                            buildCategories();
                            return;
                        }
                        openPurchaseDialog();
                    } else {
                        if (baseJsonResponse.getString("responseMessage").equals("no_place")) {
                            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_221), "error", false);
                        }
                        if (baseJsonResponse.getString("responseMessage").equals("already_exist")) {
                            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_453), "error", false);
                        }
                    }
            } catch (JSONException e) {
                hideKeyboard();
                e.printStackTrace();
            }
        }
        if (rCode == 611) {
            try {
                JSONObject baseJsonResponse = new JSONObject(data);
                // A JSON error closes the keyboard and is printed, and the progress dialog is not
                // hidden here.
                handleBookingResponse(baseJsonResponse);
            } catch (JSONException e) {
                hideKeyboard();
                e.printStackTrace();
            }
        }
        if (rCode == 649) {
            try {
                JSONObject baseJsonResponse = new JSONObject(data);
                // Only the inner responseData object is passed on.
                handleMultiUseResponse(baseJsonResponse.getJSONObject("responseData"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * On success it updates the card at currentIndex in place, without reloading: the count in
     * ldBigInfo5 goes up by 1 and the free places in ldInt3 go down by 1. The list is then pushed
     * back to the adapter and the visible card's labels are rewritten. It then hides the progress
     * dialog and closes the popup while keeping the page. On failure it shows the matching toast
     * and hides the progress dialog.
     */
    public void handleBookingResponse(JSONObject response) {
        try {
            if (response.getString("responseCode").equals("1")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.menu_label_225), Toast.LENGTH_LONG).show();
                int bookings = Integer.parseInt(levels8.get(currentIndex).getLdBigInfo5()) + 1;
                int places = levels8.get(currentIndex).getLdInt3() - 1;
                levels8.get(currentIndex).setLdBigInfo5(String.valueOf(bookings));
                levels8.get(currentIndex).setLdInt3(places);
                adapter.setItems(levels8);
                View currentView = pager.findViewWithTag(currentIndex);
                TextView placeLeft = currentView.findViewById(R.id.placeLeft);
                TextView more = currentView.findViewById(R.id.more);
                // Worked example: ldInt3 7 leaves 6 places and shows "6" plus menu_label_450. A
                // value of 5 leaves 4, so the menu_label_451 template with #number# set to 4
                // replaces that text. A value of 1 leaves 0, which hides the more label and shows
                // menu_label_454.
                placeLeft.setText(String.format("%s %s", places, activity.getResources().getString(R.string.menu_label_450)));
                placeLeft.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                if (places <= 5) {
                    placeLeft.setText(activity.getResources().getString(R.string.menu_label_451).replace("#number#", String.valueOf(places)));
                }
                if (places <= 0) {
                    more.setVisibility(View.GONE);
                    placeLeft.setText(activity.getResources().getString(R.string.menu_label_454));
                }
                if (more != null) {
                    more.setText(activity.getResources().getString(R.string.menu_label_152));
                }
                // A grant of either calendar permission is enough here, and the event is written
                // only if addToCalendar was chosen.
                if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) && addToCalendar) {
                    ApiClient.insertCalendarEvent(activity.getContentResolver(), meeting, comment);
                }
                ((HomeActivity) getActivity()).hideProgressDialog();
                onClosePopup(false);
            } else {
                if (response.getString("responseMessage").equals("no_place")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_221), "error",false);
                }
                if (response.getString("responseMessage").equals("already_exist")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_453), "error",false);
                }
                ((HomeActivity) getActivity()).hideProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On code "1" it stores the server's "type" and "multi_id" in the booking's description and
     * hint, which onMeetingConfirmed checks before the booking is sent. It then shows the meeting
     * details popup with this fragment as callback. Any other code shows a toast; the progress
     * dialog is hidden in both cases.
     */
    private void handleMultiUseResponse(JSONObject response) {
        try {
            if (response.getString("code").equals("1")) {
                ((HomeActivity) getActivity()).showBlurredPopup("");
                booking.setDescription(response.getString("type"));
                booking.setHint(response.getString("multi_id"));
                PopupHelper.showMeetingDetails(activity, meeting, this);
                ((HomeActivity) activity).hideProgressDialog();
            } else {
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.cant_use_at_this_time), "error");
                ((HomeActivity) getActivity()).hideProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Level card taps are not used; the action button handles every level item.
     */
    @Override
    public void onLevelDataItemClick(PTBizLevelData dataObject, int position) {
    }

    /**
     * Without a network it only shows a toast. With a network, a booking whose description is null
     * or empty (no subscription item recorded) is set to "none" with an empty hint before
     * requestBooking is sent with the popup's comment. The confirmed meeting, calendar flag and
     * comment are then stored for handleBookingResponse.
     */
    @Override
    public void onMeetingConfirmed(PTMeetingObject meeting, boolean addToCalendar, String comment) {
        if (AppUtils.isNetworkAvailable(activity)) {
            ((HomeActivity) getActivity()).showProgressDialog("");
            if (booking.getDescription() == null || booking.getDescription().equals("")) {
                booking.setHint("");
                booking.setDescription("none");
            }
            ApiClient.requestBooking(booking, comment, this, false, ServiceFragment.class.getSimpleName());
            this.meeting = meeting;
            this.addToCalendar = addToCalendar;
            this.comment = comment;
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    /**
     * Hides the popup only when HomeActivity reports one open. closePage also clears alertOpen and
     * navigates back; handleBookingResponse passes false, so the page stays.
     */
    @Override
    public void onClosePopup(boolean closePage) {
        if (((HomeActivity) getActivity()).alertOpen) {
            ((HomeActivity) getActivity()).hidePopupDefault();
        }
        if (closePage) {
            ((HomeActivity) getActivity()).alertOpen = false;
            ((HomeActivity) getActivity()).goBack(true);
        }
    }
}
