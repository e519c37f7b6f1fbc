/*
 * Shows the current business's benefits as a vertical list of themed cards in a tab. onCreateView
 * either builds the list at once from the benefits BadgeHelper already holds, or asks the server
 * for fresh ones with request code 1001. The reply reaches onResult either directly or through
 * onMessage, which forwards successful socket replies to onResult on the UI thread. onResult
 * stores the received array through BadgeHelper and calls buildCategories. buildCategories reloads
 * the shared benefits field and calls addBenefitView once per index, so that field must be
 * assigned before any addBenefitView call.
 */
package com.jaltaTix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.forms.BadgeHelper;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBenefitObject;
import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.WebSocketManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the socket listener and the HTTP listener, so a benefits reply can reach
 * onResult by either path; the onResult override serves both.
 */
public class BenefitsTabFragment extends BaseFragment3 implements WebSocketManager.MessageListener, HttpRequestTask.HttpResponseListener {
    /**
     * Replaced as a whole by BadgeHelper.getBenefits() in onCreateView and buildCategories.
     * addBenefitView reads it by index, so an index is only meaningful against the list most
     * recently assigned here.
     */
    ArrayList<PTBenefitObject> benefits = new ArrayList<>();

    /**
     * Builds one card for benefits[index] and appends it to tabLayout when tabLayout is non-null.
     * Each branch fetches detail records by the benefit id and uses only the first one; an empty
     * result adds nothing, and so does any type no case matches. showInt picks the richer
     * layout_loyalty_home layout for the loyalty and personal branches; the coupon branch ignores
     * it. buildCategories always passes false.
     */
    private void addBenefitView(LinearLayout tabLayout, int index, boolean showInt) {
        // getType() must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (benefits.get(index).getType()) {
            case "coupon": {
                // Details are looked up by the id turned into text, so id 57 is looked up as "57".
                ArrayList<PTLoyaltyObject> coupons = BadgeHelper.getBenefitObjects(String.valueOf(benefits.get(index).getId()));
                if (coupons.size() > 0) {
                    PTLoyaltyObject coupon = coupons.get(0);
                    // Inflated with no parent, so the root's layout_ attributes are not applied;
                    // addView later gives the card default LinearLayout params.
                    View mLayout = activity.getLayoutInflater().inflate(R.layout.layout_cupon, null);
                    TextView couponType = mLayout.findViewById(R.id.cuponType);
                    TextView couponClaimed = mLayout.findViewById(R.id.cuponClaimed);
                    TextView cupoHeader = mLayout.findViewById(R.id.cuponHeader);
                    TextView btn_ok = mLayout.findViewById(R.id.btn_ok);
                    ImageView conponImage = mLayout.findViewById(R.id.cuponImage);
                    RelativeLayout mMainLayout = mLayout.findViewById(R.id.mainLayout);
                    // Stays "0" unless the discount branch below overwrites it with the coupon's
                    // reward number.
                    String rewardNumber = "0";

                    // Any value other than "0" counts as redeemed here, whereas the loyalty and
                    // personal branches test for exactly "1".
                    if (!coupon.getCustomerCardRedeemed().equals("0")) {
                        couponClaimed.setText(getResources().getString(R.string.redeemed));
                        couponClaimed.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    }
                    // The heart and OK buttons of layout_cupon are hidden in this list; btn_ok is
                    // still colored further down.
                    mLayout.findViewById(R.id.heartButton).setVisibility(View.GONE);
                    mLayout.findViewById(R.id.btn_ok).setVisibility(View.GONE);

                    // Trims the header and unescapes backslash-escaped quotes: the regex literal
                    // matches a backslash followed by a quote, so it\'s becomes it's, and the
                    // second replacement does the same for double quotes.
                    cupoHeader.setText(String.format("%s", coupon.getHeader().trim()
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\"")));
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so each theme color read here must be a valid color string, or
                    // building this card fails.
                    cupoHeader.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    couponType.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                    couponType.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    couponClaimed.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                    // Program types not listed here leave couponType at the visibility the layout
                    // gives it.
                    switch (coupon.getProgramType()) {
                        case "plus":
                        case "bogo":
                            couponType.setVisibility(View.VISIBLE);
                            // With stamp number 3 and reward number 1, the badge reads "3+1".
                            couponType.setText(String.format("%s+%s", coupon.getStampNumber(), coupon.getRewardNumber()));
                            break;
                        case "discount":
                        case "cart_discount":
                            rewardNumber = coupon.getRewardNumber();
                            // A percent reward of "20" shows "20%". Any other reward type is
                            // treated as an amount in the business currency.
                            if (coupon.getRewardType().equals("percent")) {
                                couponType.setText(rewardNumber + '%');
                            } else {
                                // Reward "10" with symbol "$" passes "10 $" to formatPrice.
                                couponType.setText(AppUtils.formatPrice(rewardNumber + ' ' + BizDataManager.currentBiz.getEssCurrencySymbol()));
                            }
                            couponType.setVisibility(View.VISIBLE);
                            break;
                        case "custom":
                        case "other":
                            // Custom and other coupons have no numeric reward to show, so the
                            // badge is hidden.
                            couponType.setVisibility(View.GONE);
                            break;
                    }
                    // load image from internet
                    String imageName = coupon.getImage().trim();
                    // With a paptapUrl preference P and image a.jpg, this gives P/bizImages/a.jpg
                    // before resolveImageUrl gets the chance to swap it for the local name
                    // cup_a.jpg.
                    String imageUrl = String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), imageName);
                    String localImg = String.format("cup_%s", imageName);
                    imageUrl = AppUtils.resolveImageUrl(imageUrl, localImg);
                    // The cache key is "cup_", the theme's origin name, "_" and the last path
                    // segment of the resolved URL, so origin t1 and .../a.jpg give cup_t1_a.jpg. A
                    // URL with no slash gives lastIndexOf -1, so the whole URL is used.
                    String cachedImg = String.format("cup_%s_%s", BizDataManager.currentBiz.getThemeObject().getTarget().getNameOrigin(), imageUrl.substring(imageUrl.lastIndexOf('/') + 1, imageUrl.length()));

                    // Images are cached per business under bizImages/<bizid>. A hit is decoded on
                    // this thread at 300 by 188, and any exception leaves the image view as the
                    // layout set it.
                    if (imageLoader.isCached(cachedImg, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()))) {
                        try {
                            conponImage.setImageBitmap(imageLoader.loadBitmap(cachedImg, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188));
                        } catch (Exception ex) {
                        }
                    } else {
                        // On a cache miss a new thread is started for each card. It is given the
                        // raw image name, the target view and the cache key, rather than the
                        // resolved URL.
                        Thread myThread = new Thread(new ImageLoadTask(this, imageName, conponImage, cachedImg));
                        myThread.start();
                    }

                    btn_ok.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                    btn_ok.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    // The click handler sits on mainLayout, not on the inflated root, so only taps
                    // inside that layout open the coupon.
                    mMainLayout.setOnClickListener(new CouponClickListener(this, coupon));
                    if (tabLayout != null) {
                        tabLayout.addView(mLayout);
                    }
                }
                break;
            }

            case "loyalty": {
                ArrayList<PTLoyaltyObject> loyalties = BadgeHelper.getBenefitObjects(String.valueOf(benefits.get(index).getId()));
                if (loyalties.size() > 0) {
                    PTLoyaltyObject loyalty = loyalties.get(0);
                    // Sets the benefit type on the detail record before that record is handed to
                    // the image task and the click listener below.
                    loyalty.setBenefitType("loyalty");
                    View mLayout;
                    // The home variant also fills in labels, a stamp icon, the benefit date and a
                    // second image. The plain card layout gets only the shared setup that follows.
                    if (showInt) {
                        mLayout = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.layout_loyalty_home), null);
                        CardView card_view = mLayout.findViewById(R.id.card_view);
                        card_view.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

                        TextView txtEventLabel = mLayout.findViewById(R.id.txtEventLabel);
                        txtEventLabel.setText(getResources().getString(R.string.menu_label_433));
                        txtEventLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                        TextView txtShowAll = mLayout.findViewById(R.id.txtShowAll);
                        txtShowAll.setText(getResources().getString(R.string.menu_label_379));
                        txtShowAll.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

                        TextView benefitType = mLayout.findViewById(R.id.benefitType);
                        benefitType.setText(getResources().getString(R.string.menu_label_430));
                        benefitType.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));


                        TextView subType = mLayout.findViewById(R.id.subType);
                        subType.setText(getResources().getString(R.string.menu_label_431));
                        subType.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                        TextView redeam = mLayout.findViewById(R.id.redeam);
                        redeam.setText(getResources().getString(R.string.menu_label_432));
                        redeam.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));

                        // get stamp icon
                        ImageView stamp = mLayout.findViewById(R.id.loImageStamp);
                        // Fetches the theme's stamp.svg from the themeUrl preference and the theme
                        // name, caches it under theme/<name>, and tints it with color3 as given,
                        // at 70 by 70.
                        imageLoader.loadSvg(
                                String.format("%s/templates/%s/stamp.svg", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()),
                                "stamp.svg",
                                stamp,
                                String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()),
                                BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(),
                                70,
                                70
                        );

                        TextView subDate = mLayout.findViewById(R.id.subDate);
                        subDate.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                        subDate.setText(String.format("%s", AppUtils.formatDate(loyalty.getBenefitDate())));

                        ImageView loImage = mLayout.findViewById(R.id.loImage);
                        String _image = loyalty.getImage();
                        // Loads the benefit image into the home card at 250 by 157, from the same
                        // per-business bizImages folder the card image uses.
                        imageLoader.loadImage(_image, activity, loImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 250, 157);
                    } else {
                        mLayout = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.layout_loyalty_card), null);
                    }

                    // Left empty for program types not matched below, which then hides the type
                    // badge.
                    String presentType = "";
                    switch (loyalty.getProgramType()) {
                        case "plus":
                            // Five stamps with reward 1 give "5 + 1".
                            presentType = String.format("%s + %s", loyalty.getStampNumber(), loyalty.getRewardNumber());
                            break;
                        case "discount":
                            // %% prints a literal percent sign, so five stamps with reward 10 give
                            // "5 + 10%".
                            presentType = String.format("%s + %s%%", loyalty.getStampNumber(), loyalty.getRewardNumber());
                            break;
                        case "gift":
                            // Gift cards show "5 + " and then a prize icon. Both card layouts must
                            // contain presentIcon, or the next line throws NullPointerException.
                            presentType = String.format("%s + ", loyalty.getStampNumber());

                            ImageView presentIcon = mLayout.findViewById(R.id.presentIcon);
                            presentIcon.setVisibility(View.VISIBLE);

                            // The prize icon is tinted with the normalized color1 at 36 by 36,
                            // while the stamp icon above uses color3 as given.
                            imageLoader.loadSvg(
                                    String.format("%s/templates/%s/prize.svg", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()),
                                    "prize.svg",
                                    mLayout.findViewById(R.id.presentIcon),
                                    String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()),
                                    AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()),
                                    36,
                                    36
                            );
                            break;
                    }
                    TextView cardType = mLayout.findViewById(R.id.cardType);
                    if (presentType.equals("")) {
                        mLayout.findViewById(R.id.cardTypeWrapper).setVisibility(View.GONE);
                    } else {
                        cardType.setText(presentType);
                        mLayout.findViewById(R.id.cardTypeWrapper).setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    }

                    // Only exactly "1" counts as redeemed. Otherwise progress is shown as stamps
                    // over stamp number, e.g. "3/10" followed by the label string.
                    if (loyalty.getCustomerCardRedeemed().equals("1")) {
                        TextView cardClaimed = mLayout.findViewById(R.id.cardClaimed);
                        cardClaimed.setText(getResources().getString(R.string.redeemed));
                        cardClaimed.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    } else {
                        TextView cardClaimed = mLayout.findViewById(R.id.cardClaimed);
                        cardClaimed.setText(String.format("%s/%s %s", loyalty.getStamps(), loyalty.getStampNumber(), getResources().getString(R.string.menu_label_386)));
                        cardClaimed.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    }

                    // header
                    TextView cardHeader = mLayout.findViewById(R.id.cardHeader);
                    cardHeader.setText(String.format("%s", loyalty.getHeader().trim()
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\"")));
                    cardHeader.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                    // These colors are set even when the badge wrapper was hidden above. Hiding it
                    // affects visibility only, not styling.
                    cardType.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
                    mLayout.findViewById(R.id.cardTypeWrapper).setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));


                    // load image from internet
                    String cImage = loyalty.getImage().trim();
                    String url = String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), cImage);
                    // The local fallback name uses the cup_ prefix, while the cache key built
                    // below uses card_.
                    String locl = String.format("cup_%s", loyalty.getImage().trim());
                    url = AppUtils.resolveImageUrl(url, locl);
                    String cacheName = BizDataManager.currentBiz.getThemeObject().getTarget().getNameOrigin();
                    ImageView cardImage = mLayout.findViewById(R.id.cardImage);
                    // With origin t1 and a resolved URL ending in a.jpg, the cache key is
                    // card_t1_a.jpg.
                    String cImg = String.format("card_%s_%s", cacheName, url.substring(url.lastIndexOf('/') + 1, url.length()));

                    if (imageLoader.isCached(cImg, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()))) {
                        try {
                            cardImage.setImageBitmap(imageLoader.loadBitmap(cImg, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188));
                        } catch (Exception ex) {
                        }
                    } else {
                        // Unlike the coupon task, this task receives the whole loyalty record
                        // rather than only its image name.
                        Thread myThread = new Thread(new ImageLoadTask2(this, loyalty, cardImage, cImg));
                        myThread.start();
                    }

                    // Here the whole card is clickable, not just an inner layout.
                    mLayout.setOnClickListener(new CouponClickListener2(this, loyalty));
                    if (tabLayout != null) {
                        tabLayout.addView(mLayout);
                    }
                }
                break;
            }

            // These five types share one flow. The benefit's own type string is copied onto the
            // detail record, so later code and listeners can tell them apart.
            case "personal":
            case "points_redeem":
            case "scratch":
            case "cust_event":
            case "membership": {
                ArrayList<PTLoyaltyObject> pbenefits = BadgeHelper.getBenefitObjects(String.valueOf(benefits.get(index).getId()));
                if (pbenefits.size() > 0) {
                    PTLoyaltyObject pbenefit = pbenefits.get(0);
                    pbenefit.setBenefitType(benefits.get(index).getType());
                    // && binds tighter than ||, so the suffix is added for every cust_event, and
                    // for scratch only when the program type is points. A scratch/points header
                    // "50" becomes "50" followed by a space and the points string.
                    if (pbenefit.getBenefitType().equals("cust_event") || pbenefit.getBenefitType().equals("scratch") && pbenefit.getProgramType().equals("points")) {
                        pbenefit.setHeader(String.format("%s %s", pbenefit.getHeader(), getResources().getString(R.string.points)));
                    }
                    View mLayout;
                    if (showInt) {
                        mLayout = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.layout_loyalty_home), null);
                        CardView card_view = mLayout.findViewById(R.id.card_view);
                        card_view.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

                        TextView txtEventLabel = mLayout.findViewById(R.id.txtEventLabel);
                        txtEventLabel.setText(getResources().getString(R.string.menu_label_433));
                        txtEventLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                        TextView txtShowAll = mLayout.findViewById(R.id.txtShowAll);
                        txtShowAll.setText(getResources().getString(R.string.menu_label_379));
                        txtShowAll.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

                        TextView benefitType = mLayout.findViewById(R.id.benefitType);
                        // Same home layout as loyalty cards, but labelled with the personal
                        // benefit string.
                        benefitType.setText(getResources().getString(R.string.personal_benefit));
                        benefitType.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));


                        TextView subType = mLayout.findViewById(R.id.subType);
                        subType.setText(getResources().getString(R.string.menu_label_431));
                        subType.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                        TextView redeam = mLayout.findViewById(R.id.redeam);
                        redeam.setText(getResources().getString(R.string.menu_label_432));
                        redeam.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));

                        // get stamp icon
                        ImageView stamp = mLayout.findViewById(R.id.loImageStamp);
                        imageLoader.loadSvg(
                                String.format("%s/templates/%s/stamp.svg", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()),
                                "stamp.svg",
                                stamp,
                                String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()),
                                BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(),
                                70,
                                70
                        );

                        TextView subDate = mLayout.findViewById(R.id.subDate);
                        subDate.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                        subDate.setText(String.format("%s", AppUtils.formatDate(pbenefit.getBenefitDate())));

                        ImageView loImage = mLayout.findViewById(R.id.loImage);
                        String _image = pbenefit.getImage();
                        imageLoader.loadImage(_image, activity, loImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 250, 157);
                    } else {
                        mLayout = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.layout_loyalty_card), null);
                    }

                    // header
                    TextView cardHeader = mLayout.findViewById(R.id.cardHeader);
                    cardHeader.setText(String.format("%s", pbenefit.getHeader().trim()
                            .replaceAll("\\\\'", "'")
                            .replaceAll("\\\\\"", "\"")));
                    cardHeader.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                    // The type badge is always hidden for these types, so no program-type text is
                    // built.
                    mLayout.findViewById(R.id.cardTypeWrapper).setVisibility(View.GONE);

                    // Unredeemed cards keep whatever text the layout gives cardClaimed. Only the
                    // color below is applied in both cases.
                    if (pbenefit.getCustomerCardRedeemed().equals("1")) {
                        TextView cardClaimed = mLayout.findViewById(R.id.cardClaimed);
                        cardClaimed.setText(getResources().getString(R.string.redeemed));
                    }
                    TextView cardClaimed = mLayout.findViewById(R.id.cardClaimed);
                    cardClaimed.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));


                    // load image from internet
                    String cImage = pbenefit.getImage().trim();
                    String url = String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), cImage);
                    String locl = String.format("cup_%s", pbenefit.getImage().trim());
                    url = AppUtils.resolveImageUrl(url, locl);
                    String cacheName = BizDataManager.currentBiz.getThemeObject().getTarget().getNameOrigin();
                    ImageView cardImage = mLayout.findViewById(R.id.cardImage);
                    String cImg = String.format("card_%s_%s", cacheName, url.substring(url.lastIndexOf('/') + 1, url.length()));

                    if (imageLoader.isCached(cImg, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()))) {
                        try {
                            cardImage.setImageBitmap(imageLoader.loadBitmap(cImg, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188));
                        } catch (Exception ex) {
                        }
                    } else {
                        // Cache misses go to a separate loader thread that receives the benefit
                        // record, the target view and the card_ cache key.
                        Thread myThread = new Thread(new BizImageLoader(this, pbenefit, cardImage, cImg));
                        myThread.start();
                    }

                    // Tapping opens loyalty info for this record, rather than the coupon listeners
                    // used above.
                    mLayout.setOnClickListener(new LoyaltyInfoClickListener(this, pbenefit));
                    if (tabLayout != null) {
                        tabLayout.addView(mLayout);
                    }
                }
                break;
            }
        }
    }

    /**
     * Requires rootView to be inflated first. Each call reloads benefits and appends cards to
     * tabBenefitsContent without removing existing children, so every call adds its cards after
     * any already shown.
     */
    public void buildCategories() {
        LinearLayout tabLayout = (LinearLayout) rootView.findViewById(R.id.tabBenefitsContent);

        // Must be assigned before the loop, because addBenefitView reads entries from this field
        // by index.
        benefits = BadgeHelper.getBenefits();
        if (benefits.size() > 0) {
            for (int i = 0; i < benefits.size(); i++) {
                addBenefitView(tabLayout, i, false);
            }
        } else {
            // When there are no benefits, one empty-state view is added with the no-benefits
            // message in the faded theme color.
            View mLayout = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.personal_zone_missing_layout), null);
            TextView textEmptyMessage = mLayout.findViewById(R.id.textEmptyMessage);
            textEmptyMessage.setText(getResources().getString(R.string.menu_label_377));
            textEmptyMessage.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            LinearLayout missingWrapper = mLayout.findViewById(R.id.missingWrapper);
            // Only the message is shown; the missingWrapper part of the empty-state layout is
            // hidden.
            missingWrapper.setVisibility(View.GONE);

            tabLayout.addView(mLayout);
        }
    }

    /**
     * Calls openHostPage before sending. The three last-seen ids are sent as "0", and code 1001 is
     * the one onResult accepts, with the class's simple name passed as the last argument.
     */
    public void requestBenefits() {
        openHostPage("");
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("lastmessageid", "0");
        postParams.put("lastpushid", "0");
        postParams.put("lastreminderid", "0");

        BadgeHelper.sendRequest(this, "benefits", postParams, 1001, false, BenefitsTabFragment.class.getSimpleName());
    }

    /**
     * Decides how the list gets filled. Online with stored benefits and not opened from a push,
     * the stored list is shown at once. Online with none stored, or with fromPush "1", a fresh
     * list is requested. Offline, the stored list is shown, or the empty-state message when there
     * is none.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.tab_benefit, container, false);

        // get activity
        activity = (Activity) rootView.getContext();
        // Must exist before buildCategories runs, because addBenefitView loads every image through
        // it.
        imageLoader = new ImageLoader(activity);

        if (AppUtils.isNetworkAvailable()) {
            benefits = BadgeHelper.getBenefits();
            if (benefits.size() != 0) {
                // The null test comes first, so a missing fromPush counts the same as "not from a
                // push".
                if (fromPush == null || !fromPush.equals("1")) {
                    buildCategories();
                } else {
                    requestBenefits();
                }
            } else {
                requestBenefits();
            }
        } else {
            buildCategories();
        }
        return rootView;
    }

    @Override
    public void onResult(int requestCode, String httpResult) {
        if (requestCode == 1001) {
            try {
                JSONObject mainObject = new JSONObject(httpResult);
                JSONObject responseData = mainObject.getJSONObject("responseData");
                JSONArray loyalties = new JSONArray(responseData.getString("benefits"));
                BadgeHelper.saveBenefits(BizDataManager.currentBiz.getBizid(), loyalties);
                buildCategories();
                reloadHost();
            } catch (JSONException e) {
                e.printStackTrace();
                reloadHost();
            }
        }
    }

    @Override
    public void onMessage(final JSONObject socket_data) {
        try {
            String socket_message = socket_data.getString("type");
            if (socket_message.equals("serverRequest")) {
                final JSONObject server_data = socket_data.getJSONObject("server_data");
                Integer response_code = server_data.getInt("responseCode");

                if (response_code == 1) {
                    activity.runOnUiThread(() -> {
                        try {
                            // A JSON error inside the runnable is caught here on the UI thread; it
                            // does not reach the outer handler.
                            onResult(socket_data.getJSONObject("caller").getInt("requestCode"), socket_data.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(
                            activity,
                            (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.comunication_error),
                            "error");
                }
            }
        } catch (final JSONException ex2) {
            // This toast looks up its layout through rootView, while the non-success branch uses
            // the activity.
            AppUtils.showToast(
                    activity,
                    (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.comunication_error),
                    "error");
            // Hides the progress dialog and navigates back through HomeActivity. Any failure here,
            // such as a host that is not a HomeActivity, is ignored so the original error can
            // still be printed.
            try {
                ((HomeActivity) getActivity()).hideProgressDialog();
                ((HomeActivity) getActivity()).goBack(true);
            } catch (Exception ex) {
            }
            ex2.printStackTrace();
        }
    }
}
