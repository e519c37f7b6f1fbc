/*
 * Shows one loyalty card in full, from either of two sources. Normally the card arrives serialized
 * in the "card_data" argument and buildCategories runs at once. When opened from a push, it is
 * fetched from the server through HttpRequestTask, and onResult takes the first parsed card before
 * building. buildCategories reads the shared fields that onCreateView sets first (rootView,
 * activity, layoutInflater, container5) and fills the code box, header, validity dates, disclaimer
 * and description from loyaltyCard. fromPersonalZone decides where the header goes and whether the
 * app bar, back button, title and top bar are touched.
 */
package com.jaltaTix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTLoyaltyObject;
import com.global.QrCodeBuilder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import AppConfig.JsonUtils;

/**
 * The fields rootView, activity, layoutInflater, helper and imageLoader are not declared here, so
 * they are inherited from BaseFragment3; onCreateView and buildCategories assign them.
 */
public class LoyaltyCardFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener {
    ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
    int itemCount;
    ImageLoader imageLoader5;
    /**
     * The card on screen. It must be set before buildCategories runs, either from "card_data" or
     * from the first card of the server reply.
     */
    PTLoyaltyObject loyaltyCard;
    LinkedList<HashMap<String, String>> stampRows = new LinkedList<>();
    int pageIndex = 0;
    ImageView qrCodeView;
    /**
     * Customer card code put into the QR URL. It is set only for unredeemed "other" cards, just
     * before showQrCode reads it.
     */
    String uid;
    View headerView;
    /**
     * Parent passed to onCreateView. It is used only as the layout-params parent when the header
     * is inflated without being attached.
     */
    ViewGroup container5;
    LinearLayout stampsWrapper;
    /**
     * Read from the arguments. When true, the header goes into this layout's own headerWrapper,
     * the app bar, back button, gradient shade and title are left alone, and onDetach does not
     * show the top bar.
     */
    boolean fromPersonalZone;


    /**
     * Shows the QR frame and draws a redeem URL built from the "paptapUrl" preference and uid,
     * using medium error correction and no margin. uid must be assigned first, because
     * String.format writes "null" into the query if it is not.
     */
    private void showQrCode() {
        qrCodeView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.frameQr).setVisibility(View.VISIBLE);
        QrCodeBuilder qrCodeBuilder = new QrCodeBuilder();
        qrCodeBuilder.setErrorLevel(ErrorCorrectionLevel.M);
        qrCodeBuilder.setMargin(0);
        String url = String.format("%s/admin/eventAsync/rewardRedeem?uid=%s",
                AppUtils.getPreference("paptapUrl"), uid);
        qrCodeBuilder.setContent(url);
        Bitmap bmp = qrCodeBuilder.build();
        qrCodeView.setImageBitmap(bmp);
    }

    /**
     * Builds the whole card screen from loyaltyCard, so loyaltyCard and the views from
     * onCreateView must already exist. It ends by hiding the HomeActivity progress dialog, which
     * the push path may have shown while waiting.
     */
    public void buildCategories() {
        // One new loader is kept in both imageLoader5 and the inherited imageLoader.
        imageLoader5 = imageLoader = new ImageLoader(activity);
        TextView cardHeader = (TextView) rootView.findViewById(R.id.cardHeader);
        stampsWrapper = (LinearLayout) rootView.findViewById(R.id.stampsWrapper);
        View sepretLine = rootView.findViewById(R.id.seperetLine);
        TextView fullDescriptionLabel = (TextView) rootView.findViewById(R.id.full_descriptionLabel);
        TextView full_description = (TextView) rootView.findViewById(R.id.full_description);

        TextView hoursLabel = (TextView) rootView.findViewById(R.id.hoursLabel);
        TextView hours = (TextView) rootView.findViewById(R.id.hours);

        TextView disclaimer = (TextView) rootView.findViewById(R.id.disclaimer);
        TextView disclaimerLabel = (TextView) rootView.findViewById(R.id.disclaimerLabel);

        qrCodeView = rootView.findViewById(R.id.qrCode);

        TextView loyaltyCodeLabel = rootView.findViewById(R.id.loyaltyCodeLabel);
        TextView loyaltyCodeNumber = rootView.findViewById(R.id.loyaltyCodeNumber);

        RelativeLayout loyaltyWrapper = rootView.findViewById(R.id.loyaltyWrapper);

        // An empty customer card code means the user does not hold this card. The code box is then
        // never made visible, and the stamp toast below is wired instead.
        if (!loyaltyCard.getCustomerCardCode().equals("")) {

            // The two branches differ only while the card is unredeemed: "other" shows the code as
            // text and as a QR code, while any other type shows redeemableValue.
            if (loyaltyCard.getProgramType().equals("other")) {
                loyaltyWrapper.setVisibility(View.VISIBLE);
                LinearLayout loyaltyCutLayout = (LinearLayout) rootView.findViewById(R.id.loyaltyCut);
                GradientDrawable drawe = (GradientDrawable) loyaltyCutLayout.getBackground();

                // Dashed outline in the theme's second color: a 3 px stroke with 25 px dashes and
                // 25 px gaps.
                drawe.setStroke(3, Color.parseColor(
                        BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), 25, 25);

                // "0" means not redeemed; any other value counts as redeemed and shows the redeem
                // date instead of a code.
                if (loyaltyCard.getCustomerCardRedeemed().equals("0")) {
                    loyaltyCodeLabel.setText(getResources().getString(R.string.menu_label_378));
                    uid = loyaltyCard.getCustomerCardCode();
                    showQrCode();
                    loyaltyCodeNumber.setText(AppUtils.splitIntoGroups(uid, 4));
                    loyaltyCodeNumber.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                } else {
                    // The "#date#" placeholder in the string resource is replaced with the
                    // formatted redeem date.
                    loyaltyCodeLabel.setText(getResources().getString(R.string.redeemed_on_date).
                            replace("#date#", AppUtils.formatDate(loyaltyCard.getCustomerCardRedeemDate())));
                    loyaltyCodeNumber.setVisibility(View.GONE);
                    // These casts need the label's parent to be a LinearLayout inside a
                    // RelativeLayout. Centering the parent takes up the space left by the hidden
                    // code and QR frame.
                    LinearLayout parentLayout = (LinearLayout) loyaltyCodeLabel.getParent();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    parentLayout.setLayoutParams(layoutParams);
                    qrCodeView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.frameQr).setVisibility(View.GONE);

                }
                loyaltyCodeLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            } else { //programtype != other

                loyaltyWrapper.setVisibility(View.VISIBLE);
                LinearLayout loyaltyCutLayout = (LinearLayout) rootView.findViewById(R.id.loyaltyCut);
                GradientDrawable drawe = (GradientDrawable) loyaltyCutLayout.getBackground();

                drawe.setStroke(3, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), 25, 25);

                // Here the code label and number keep their layout text; only the redeemableValue
                // view is shown and tinted.
                if (loyaltyCard.getCustomerCardRedeemed().equals("0")) { //not redeemed
                    TextView redeemableValue = loyaltyWrapper.findViewById(R.id.redeemableValue);
                    redeemableValue.setVisibility(View.VISIBLE);
                    redeemableValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                } else {
                    loyaltyCodeLabel.setText(getResources().getString(R.string.redeemed_on_date).replace("#date#",
                            AppUtils.formatDate(loyaltyCard.getCustomerCardRedeemDate())));
                    loyaltyCodeLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    loyaltyCodeNumber.setVisibility(View.GONE);
                    LinearLayout parentLayout = (LinearLayout) loyaltyCodeLabel.getParent();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    parentLayout.setLayoutParams(layoutParams);
                    qrCodeView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.frameQr).setVisibility(View.GONE);

                }

            }
        }

        // This local headerView hides the field of the same name. It is inflated against
        // container5 without attaching and is placed by addHeaderView.
        View headerView = layoutInflater.inflate(R.layout.header_loyalty, container5, false);
        ImageView productImage = (ImageView) headerView.findViewById(R.id.imgProductBox);
        ImageView prizeIcon = headerView.findViewById(R.id.presentIcon);

        TextView cardType = headerView.findViewById(R.id.cardType);
        LinearLayout cardTypeWrapper = headerView.findViewById(R.id.cardTypeWrapper);
        // Outside the personal zone, an optional gradientShade view gets a square-cornered
        // top-to-bottom gradient that fades from dark to transparent.
        if (!fromPersonalZone) {
            View gradientShade = headerView.findViewById(R.id.gradientShade);
            if (gradientShade != null) {
                GradientDrawable gd = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{
                                0x80000000,
                                Color.TRANSPARENT,
                        });
                gd.setCornerRadius(0f);
                AppUtils.setViewBackground(gradientShade,
                        gd);
            }
        }

        // Position 0 matters only for the base class; the personal-zone override ignores it.
        addHeaderView(headerView, 0);

        String cardTypeString = "";

        // Label by program type. With 10 stamps and 1 reward, plus gives "10 + 1", discount gives
        // "10 + 1%" (%% is a literal percent sign) and gift gives "10 + " followed by the prize
        // icon. Any other type leaves the label empty and hides its wrapper.
        switch (loyaltyCard.getProgramType()) {
            case "plus":
                cardTypeString = String.format("%s + %s", loyaltyCard.getStampNumber(),
                        loyaltyCard.getRewardNumber());
                break;
            case "discount":
                cardTypeString = String.format("%s + %s%%", loyaltyCard.getStampNumber(),
                        loyaltyCard.getRewardNumber());
                break;
            case "gift":
                cardTypeString = String.format("%s + ", loyaltyCard.getStampNumber());

                prizeIcon.setVisibility(View.VISIBLE);
                // The prize SVG path is built from the "themeUrl" preference and the current theme
                // name, tinted with the contrast color of the theme's first color, and sized 36 by
                // 36.
                imageLoader5.loadSvg(String.format("%s/templates/%s/prize.svg",
                        AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()),
                        "prize.svg", prizeIcon,
                        String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()),
                        AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()),
                 36, 36);
                break;
        }

        if (!cardTypeString.equals("")) {
            cardType.setText(cardTypeString);
        } else {
            cardTypeWrapper.setVisibility(View.GONE);
        }
        // Text and background colors are applied even when the wrapper has just been hidden.
        cardType.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
        cardTypeWrapper.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        // Server text comes with backslash-escaped quotes, which are unescaped here: the regex
        // matches a backslash followed by a quote, so It\'s becomes It's. The disclaimer and
        // description use the same steps.
        cardHeader.setText(String.format("%s",
                loyaltyCard.getHeader().trim()
                        .replaceAll("\\\\'", "'")
                        .replaceAll("\\\\\"", "\"")));
        cardHeader.setTextColor(Color.parseColor(
                BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // The title bar repeats the card header only outside the personal zone.
        if (!fromPersonalZone) {
            setHeaderTitle(String.format("%s",
                    loyaltyCard.getHeader().trim()
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\"")));
        }

        hoursLabel.setText(getResources().getString(R.string.menu_label_118));
        disclaimerLabel.setText(getResources().getString(R.string.menu_label_119));
        fullDescriptionLabel.setText(getResources().getString(R.string.menu_label_120));

        sepretLine.setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(),
                "33"));

        // Only validTo decides whether the validity row shows. validFrom is still parsed, so both
        // must match yyyy-MM-dd HH:mm:ss.
        if (loyaltyCard.getValidTo().equals("")) {
            hours.setVisibility(View.GONE);
            hoursLabel.setVisibility(View.GONE);
        } else {
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            DateFormat simpleDateFormat;
            // A JsonUtils.dateFormat of "1" selects month-first output; any other value gives
            // day-first.
            if (JsonUtils.dateFormat.equals("1"))
                simpleDateFormat =
                        new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            else
                simpleDateFormat =
                        new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            Date d1 = null;
            Date d2 = null;
            try {
                d1 = parseFormat.parse(loyaltyCard.getValidFrom());
                d2 = parseFormat.parse(loyaltyCard.getValidTo());

                hours.setText(String.format("%s - %s", simpleDateFormat.format(d1), simpleDateFormat.format(d2)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            hours.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            hoursLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        }


        if (loyaltyCard.getDisclaimer().equals("")) {
            disclaimer.setVisibility(View.GONE);
            disclaimerLabel.setVisibility(View.GONE);
        } else {
            disclaimer.setText(String.format("%s",
                    loyaltyCard.getDisclaimer().trim()
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\"")));
            disclaimer.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            disclaimerLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }

        if (loyaltyCard.getDescription().equals("")) {
            full_description.setVisibility(View.GONE);
            fullDescriptionLabel.setVisibility(View.GONE);
        } else {
            // The description has the stamp items and then the reward items appended, each under
            // its own heading line, but only when that field is non-null and non-empty.
            String descriptionWithStampsItems = loyaltyCard.getDescription().trim()
                    .replaceAll("\\\\'", "'")
                    .replaceAll("\\\\\"", "\"");

            // Stamp and reward items show only inside the description, so an empty description
            // hides them as well.
            if (loyaltyCard.getStampItems() != null && !loyaltyCard.getStampItems().equals("")) {
                descriptionWithStampsItems += "\n" +
                        getString(R.string.stamp_items) +
                        "\n" +
                        loyaltyCard.getStampItems();
            }

            if (loyaltyCard.getRewardItems() != null && !loyaltyCard.getRewardItems().equals("")) {
                descriptionWithStampsItems += "\n" +
                        getString(R.string.reward_items) +
                        "\n" +
                        loyaltyCard.getRewardItems();
            }

            full_description.setText(descriptionWithStampsItems);
            full_description.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            fullDescriptionLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        }

        // resolveImageUrl receives both the full bizImages URL and the bare image name. The
        // resolved url is loaded into the header and also given to the Slider gallery as its only
        // image, at position 0.
        String url = AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), loyaltyCard.getImage().trim()),
                loyaltyCard.getImage().trim());
        imageLoader5.loadImage(url, activity, productImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188, false);
        productImage.setOnClickListener(v -> {
            Intent intent = new Intent(activity, Slider.class);
            String[] imgsArr = {url};
            intent.putExtra("galleryImages", imgsArr);
            intent.putExtra("galleryPosition", 0);
            activity.startActivity(intent);
        });

        //stamps items
        if (loyaltyCard.getCustomerCardCode().equals("")) { //user did not got this loyalty card
            View.OnClickListener onClickListener = view -> AppUtils.showToast(getActivity(),
                    (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.menu_label_370)
                            .replace("#bizname#", BizDataManager.currentBiz.getBizShortName())
                            .replace("#nl#", System.getProperty("line.separator")),
                    "error", false);
            // StampLayoutListener is registered as a pre-draw listener, so it runs after
            // stampsWrapper has been laid out; it receives this fragment, the header and the toast
            // listener.
            ViewTreeObserver vto = stampsWrapper.getViewTreeObserver();
            vto.addOnPreDrawListener(new StampLayoutListener(this, headerView, onClickListener));
        }

        if (loyaltyCard.getBenefitType().equals("points_redeem")) { //points benefit type
            if (loyaltyCard.getCustomerCardRedeemed().equals("0")) { //card not redeemed by the user
            }
        }

        // getActivity() is null once the fragment is detached. The cast requires a HomeActivity
        // host.
        if(getActivity() != null)
            ((HomeActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both result codes refresh the "tbl_cart" badge and go back. Any other result code is
        // ignored, and requestCode is never checked.
        if (resultCode == 627) {
            ((HomeActivity) getActivity()).updateCartBadge("tbl_cart");
            ((HomeActivity) getActivity()).goBack(true);
        } else if (resultCode == 626) {
            ((HomeActivity) getActivity()).updateCartBadge("tbl_cart");
            ((HomeActivity) getActivity()).goBack(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The shared fields are assigned here first because both build paths below depend on them.
        rootView = inflater.inflate(R.layout.frame_loyalty_full, container, false);
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);
        container5 = container;


        Bundle args = getArguments();
        // getArguments() must not be null here; a missing flag counts as false.
        fromPersonalZone = (args.getBoolean("fromPersonalZone", false));
        if (!fromPersonalZone) {
            collapseAppBarDefault();
            showBackButton();

        }

        // Push path: readArguments runs before parentId is put into the request URL as cardId.
        if (getArguments().getString("frompush") != null && getArguments().getString("frompush").equals("1")) {
            readArguments();

            if (getActivity() != null) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    // A new loading dialog is shown only when the host already has one that is not
                    // showing. If loadingDialog is null, no dialog is shown here.
                    if (((HomeActivity) getActivity()).loadingDialog != null && !((HomeActivity) getActivity()).loadingDialog.isShowing()) {
                        ((HomeActivity) getActivity()).loadingDialog = ProgressDialog.show(getActivity(), "",
                                getResources().getString(R.string.menu_label_26), true, false);
                    }
                    // Request code 1 is the one onResult handles; the business id is passed as a
                    // second execute argument.
                    new HttpRequestTask(
                            1,
                            this, getContext()).
                            execute(new String[]{
                                    String.format(
                                            "%s/api/get_loyalty.php?bizid=%s&cardId=%s",
                                            AppUtils.getPreference("paptapUrl", getContext()),
                                            BizDataManager.currentBiz.getBizid(),
                                            parentId), BizDataManager.currentBiz.getBizid()});
                } else {
                    // When offline, the push path only shows a toast: nothing is built and
                    // loyaltyCard stays null.
                    AppUtils.showToast(getActivity(),
                            (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.no_internet),
                            "error");
                }
            }
        } else {
            // The card arrives serialized under "card_data" and is built at once.
            loyaltyCard = (PTLoyaltyObject) args.getSerializable("card_data");

            buildCategories();
        }
        return rootView;
    }

    /**
     * Outside the personal zone, the top bar is shown again when the fragment detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (!fromPersonalZone)
            showTopBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * In the personal zone, the header is added to this layout's headerWrapper and position is
     * ignored; otherwise the base class places it.
     */
    @Override
    public void addHeaderView(View view, int position) {
        if (fromPersonalZone) {
            RelativeLayout headerContainer2 = rootView.findViewById(R.id.headerWrapper);
            headerContainer2.addView(view);
        } else {
            super.addHeaderView(view, position);
        }

    }

    /**
     * Only request code 1 is handled. A body that fails to parse is treated like an empty list,
     * and when several cards come back only the first is shown.
     */
    @Override
    public void onResult(int resultCode, String result) {
        if (resultCode == 1) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<PTLoyaltyObject> cards = jsonArray == null ? new ArrayList<>() : BizDataManager.parseLoyaltyCards(jsonArray);
            // No card to show: the failure is reported and the waiting dialog closed.
            if (cards.isEmpty()) {
                if (getActivity() != null) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.comunication_error), "error");
                    ((HomeActivity) getActivity()).hideProgressDialog();
                }
                return;
            }
            loyaltyCard = cards.get(0);
            // Left before the answer came: the card is kept but not built.
            if (getActivity() == null)
                return;
            buildCategories();
        }
    }
}
