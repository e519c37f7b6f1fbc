package com.jaltaTix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTCouponObject;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTProductObject;
import com.biz.dataManagement.ValueObject;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.forms.BizAdminApi;
import app.forms.LevelParser;
import devTools.AppUtils;
import devTools.DbHelper;
import devTools.ImageLoader;

/**
 * The "Info" screen: the detail page of one coupon ("coupon_data"), loyalty card ("card_data") or
 * level item (row md_parent of the module, fetched with request 301). Coupons can be bought or
 * claimed, loyalty cards show their stamps and open their redeem page, and level items can be put
 * in the cart with their chosen attributes.
 */
public class BizInfoFragment extends BaseFragment3 {

    /**
     * Tag of an attribute value view: the attribute's element id and the value's index in its list.
     */
    static class AttributeTag {
        String elementId;
        int position;

        AttributeTag(String elementId, int position) {
            this.elementId = elementId;
            this.position = position;
        }
    }

    /** The PTCouponObject or PTLoyaltyObject shown, or null for a level item. */
    Object currentCoupon;
    PTBizLevelData currentItem;
    /** Addresses of the item, one row each; a tap on a row opens navigation to it. */
    ArrayList<String> locations = new ArrayList<>();
    String selectedLocation;
    boolean fromPersonalZone;
    ViewGroup parentContainer;
    View addToCartButton;
    private boolean animating = false;
    /** Chosen attribute value id by element id. */
    final Map<Integer, String> selectedAttributes = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.biz_info_layout, container, false);
        activity = getActivity();
        layoutInflater = inflater;
        parentContainer = container;
        imageLoader = new ImageLoader(activity);
        helper = new DbHelper(activity);
        applyTheme(false);
        readArguments();
        fromPersonalZone = getArguments().getBoolean("fromPersonalZone", false);
        setHeaderTitle(getArguments().getString("Label") != null ? getArguments().getString("Label") : modName);

        if (getArguments().getSerializable("coupon_data") != null) {
            currentCoupon = getArguments().getSerializable("coupon_data");
            showCoupon((PTCouponObject) currentCoupon);
        } else if (getArguments().getSerializable("card_data") != null) {
            currentCoupon = getArguments().getSerializable("card_data");
            showLoyaltyCard((PTLoyaltyObject) currentCoupon);
        } else if (checkInternetConnection() != 0) {
            ((HomeActivity) getActivity()).showProgressDialog("");
            LevelParser.loadLevels(this, bizId, modId, levelNo, parentId, false, BizInfoFragment.class.getSimpleName());
        }
        return rootView;
    }

    private void showCommon(String title, String description, String image) {
        ((TextView) rootView.findViewById(R.id.infoTitle)).setText(title);
        ((TextView) rootView.findViewById(R.id.infoDescription)).setText(description);
        TextView descriptionView = rootView.findViewById(R.id.infoDescription);
        TextView moreButton = rootView.findViewById(R.id.infoMore);
        moreButton.setOnClickListener(view -> {
            descriptionView.setMaxLines(Integer.MAX_VALUE);
            moreButton.setVisibility(View.GONE);
        });
        descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new MaxLinesLayoutListener(this, descriptionView, moreButton));
        ImageView imageView = rootView.findViewById(R.id.infoImage);
        if (!AppUtils.isEmpty(image)) {
            String url = image.startsWith("http") ? image : String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), image);
            Picasso.with(activity).load(url).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void showCoupon(PTCouponObject coupon) {
        showCommon(coupon.getHeader(), coupon.getFulldescription(), coupon.getCouponImageName());
        TextView button = rootView.findViewById(R.id.infoActionText);
        button.setText(AppUtils.isEmpty(coupon.getPrice()) || coupon.getPrice().equals("0") ? getString(R.string.claim_coupon) : getString(R.string.buy_coupon));
        rootView.findViewById(R.id.infoActionButton).setOnClickListener(new CouponButtonListener(this));
        if (!AppUtils.isEmpty(coupon.getPhone())) {
            TextView phone = rootView.findViewById(R.id.infoPhone);
            phone.setText(coupon.getPhone());
            phone.setVisibility(View.VISIBLE);
            phone.setOnClickListener(new CallClickListener(this, coupon.getPhone()));
        }
        if (!AppUtils.isEmpty(coupon.getTermsLink())) {
            TextView terms = rootView.findViewById(R.id.infoLink);
            terms.setVisibility(View.VISIBLE);
            terms.setOnClickListener(new LinkClickListener(this, coupon.getTermsLink()));
        }
        if (!AppUtils.isEmpty(coupon.getLati()) && !AppUtils.isEmpty(coupon.getLongi())) {
            addLocation(String.format("%s,%s", coupon.getLati(), coupon.getLongi()));
        }
    }

    private void showLoyaltyCard(PTLoyaltyObject card) {
        showCommon(card.getHeader(), card.getDescription(), card.getImage());
        LinearLayout stamps = rootView.findViewById(R.id.loyaltyContainer);
        stamps.setVisibility(View.VISIBLE);
        stamps.getViewTreeObserver().addOnPreDrawListener(new StampRowListener(this, stamps, card, new InfoClickListener((HomeActivity) getActivity())));
        ((TextView) rootView.findViewById(R.id.infoActionText)).setText(getString(R.string.redeem));
        rootView.findViewById(R.id.infoActionButton).setOnClickListener(new InfoClickListener((HomeActivity) getActivity()));
    }

    private void showLevelItem(PTBizLevelData item) {
        currentItem = item;
        showCommon(item.getLdHeader(), item.getLdDesc(), item.getMdPic());
        updatePriceFromAttributes();
        if (!AppUtils.isEmpty(item.getMdLink())) {
            TextView link = rootView.findViewById(R.id.infoLink);
            link.setVisibility(View.VISIBLE);
            link.setTag(item.getMdLink());
            link.setOnClickListener(new TagLinkClickListener(this));
        }
        if (!AppUtils.isEmpty(item.getLdLocation())) {
            addLocation(item.getLdLocation());
        }
        buildAttributes(item);
        addToCartButton = rootView.findViewById(R.id.infoActionButton);
        updateButton(addToCartButton);
        addToCartButton.setOnClickListener(this::addToCart);
    }

    private void addLocation(String location) {
        LinearLayout list = rootView.findViewById(R.id.infoLocations);
        TextView row = (TextView) layoutInflater.inflate(R.layout.info_location_row, list, false);
        row.setText(location);
        row.setTag(locations.size());
        row.setOnClickListener(new LocationPermissionClickListener(this));
        locations.add(location);
        if (AppUtils.isEmpty(address)) {
            address = location;
        }
        list.addView(row);
    }

    /** One row of option chips: colour swatches when the values carry a colour, else labels. */
    private void buildAttributes(PTBizLevelData item) {
        if (item.getAtributesCount() == 0 || item.getAttributesValuesArray() == null) {
            return;
        }
        ArrayList<ValueObject> values = item.getAttributesValuesArray();
        String elementId = String.valueOf(item.getLdElementId());
        LinearLayout top = rootView.findViewById(R.id.infoAttributes);
        top.setVisibility(View.VISIBLE);
        TextView title = rootView.findViewById(R.id.infoAttributeTitle);
        LinearLayout options = rootView.findViewById(R.id.infoAttributeOptions);
        for (int i = 0; i < values.size(); i++) {
            TextView option = (TextView) layoutInflater.inflate(R.layout.info_attribute_option, options, false);
            option.setTag(new AttributeTag(elementId, i));
            String data = values.get(i).getValData();
            if (data != null && data.startsWith("#")) {
                option.setBackgroundColor(Color.parseColor(data));
                option.setOnClickListener(new ElementClickListener(this, rootView, values, top, title, options, options));
            } else {
                option.setText(values.get(i).getValName());
                option.setOnClickListener(new ClearClickListener(this, rootView, values, title, options));
            }
            options.addView(option);
        }
    }

    public void refreshAttributeViews(View view) {
        selectedAttributes.clear();
        clearTypeSelection(rootView.findViewById(R.id.infoAttributeOptions));
        ((TextView) rootView.findViewById(R.id.infoAttributeTitle)).setText("");
    }

    public void selectAttribute(int elementId, String valueId) {
        selectedAttributes.put(elementId, valueId);
    }

    public void highlightTypeOption(String elementId, String valueId, TextView titleView) {
        LinearLayout options = rootView.findViewById(R.id.infoAttributeOptions);
        String color = BizDataManager.currentBiz.getThemeObject().getTarget().getColor3();
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i);
            AttributeTag tag = (AttributeTag) option.getTag();
            ValueObject value = currentItem.getAttributesValuesArray().get(tag.position);
            if (tag.elementId.equals(elementId) && String.valueOf(value.getValId()).equals(valueId)) {
                option.setTextColor(Color.parseColor(color));
                titleView.setText(value.getValName());
            }
        }
    }

    public void highlightColorOption(String elementId, String valueId, String colorData, LinearLayout topLayout, TextView titleView, LinearLayout contentLayout) {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View option = contentLayout.getChildAt(i);
            AttributeTag tag = (AttributeTag) option.getTag();
            ValueObject value = currentItem.getAttributesValuesArray().get(tag.position);
            boolean chosen = tag.elementId.equals(elementId) && String.valueOf(value.getValId()).equals(valueId);
            option.setAlpha(chosen ? 1.0f : 0.4f);
            if (chosen) {
                titleView.setText(value.getValName());
                titleView.setTextColor(Color.parseColor(colorData));
            }
        }
    }

    public void clearTypeSelection(LinearLayout layout) {
        String color = BizDataManager.currentBiz.getThemeObject().getTarget().getColor2();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                ((TextView) layout.getChildAt(i)).setTextColor(Color.parseColor(color));
            }
        }
    }

    public void clearColorSelection(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setAlpha(1.0f);
        }
    }

    /** Shows the item's price with the chosen attribute values after it. */
    public void updatePriceFromAttributes() {
        if (currentItem == null) {
            return;
        }
        StringBuilder text = new StringBuilder(String.format("%s %s", currentItem.getLdPrice(), currentItem.getLdCurrency()));
        for (String valueId : selectedAttributes.values()) {
            for (ValueObject value : currentItem.getAttributesValuesArray()) {
                if (String.valueOf(value.getValId()).equals(valueId)) {
                    text.append(" · ").append(value.getValName());
                }
            }
        }
        ((TextView) rootView.findViewById(R.id.infoPrice)).setText(text.toString());
    }

    private String selectedValues() {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<Integer, String> entry : selectedAttributes.entrySet()) {
            if (values.length() > 0) {
                values.append(",");
            }
            values.append(entry.getKey()).append(":").append(entry.getValue());
        }
        return values.toString();
    }

    /** Puts the level item in the cart, then asks whether to go to the cart or stay. */
    private void addToCart(View view) {
        if (animating) {
            return;
        }
        float price = AppUtils.isEmpty(currentItem.getLdPrice()) ? 0 : Float.parseFloat(currentItem.getLdPrice());
        PTProductObject product = BizAdminApi.buildProductFromLevel(currentItem, selectedValues(), price);
        BizAdminApi.saveProduct(product, "tbl_cart");
        ((HomeActivity) getActivity()).updateCartBadge("tbl_cart");
        setAnimating(true);
        updateButton(addToCartButton);

        final ViewGroup content = getActivity().findViewById(android.R.id.content);
        final View dialog = layoutInflater.inflate(R.layout.two_button_dialog, content, false);
        final View mainAlert = dialog.findViewById(R.id.mainAlert);
        TransitionDrawable transition = (TransitionDrawable) dialog.getBackground();
        ((TextView) dialog.findViewById(R.id.mainMessage)).setText(getString(R.string.added_to_cart));
        TextView actionButton = dialog.findViewById(R.id.actionButton);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.go_to_cart));
        actionButton.setOnClickListener(v -> {
            content.removeView(dialog);
            setAnimating(false);
            updateButton(addToCartButton);
            ((HomeActivity) getActivity()).openPurchase(1, "tbl_cart");
        });
        TextView secondaryButton = dialog.findViewById(R.id.secenderyButton);
        secondaryButton.setText(getString(R.string.continue_shopping));
        secondaryButton.setOnClickListener(new SlideOutClickListener(this, transition, mainAlert, content, dialog));
        content.addView(dialog);
        transition.startTransition(500);
        mainAlert.animate().translationY(0).setDuration(500);
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /** The add-to-cart button is dimmed while its confirmation is on screen. */
    public void updateButton(View button) {
        button.setAlpha(animating ? 0.5f : 1.0f);
        ((TextView) rootView.findViewById(R.id.infoActionText)).setText(getString(R.string.add_to_cart));
    }

    /** Puts the coupon alone in the booking cart and opens the coupon purchase. */
    public void purchaseCoupon(View view) {
        BizAdminApi.deleteProductById("tbl_cart_booking", -1);
        BizAdminApi.saveCouponAsProduct((PTCouponObject) currentCoupon, bizId);
        ((HomeActivity) getActivity()).openPurchase(2, "tbl_cart_booking");
    }

    /** Opens the loyalty card's redeem page. */
    public void redeemLoyaltyCoupon(View view) {
        PTLoyaltyObject card = (PTLoyaltyObject) currentCoupon;
        Bundle bundle = new Bundle();
        bundle.putString("Label", card.getHeader().trim());
        bundle.putString("Layout", "coupon");
        bundle.putString("ms_view_type", "Loyalty_Info");
        bundle.putString("modID", modId);
        bundle.putString("biz_id", bizId);
        bundle.putString("biz_num_mod", bizNumMod);
        bundle.putString("biz_mod_mod_name", modName);
        bundle.putSerializable("card_data", card);
        bundle.putBoolean("fromPersonalZone", fromPersonalZone);
        ((HomeActivity) getActivity()).openFragment(bundle);
    }

    /** Starts turn-by-turn navigation, or a map search, to the selected location. */
    public void openNavigation(boolean fromPersonalZone) {
        Uri uri = Uri.parse(String.format("google.navigation:q=%s", Uri.encode(selectedLocation)));
        Intent navigation = new Intent(Intent.ACTION_VIEW, uri);
        if (navigation.resolveActivity(activity.getPackageManager()) == null) {
            navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("geo:0,0?q=%s", Uri.encode(selectedLocation))));
        }
        startActivity(navigation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && selectedLocation != null) {
            openNavigation(fromPersonalZone);
        }
    }

    /** Stops the host's shared player and puts the play button back under view. */
    public void stopAudio(View view) {
        HomeActivity host = (HomeActivity) getActivity();
        if (host.mediaPlayer != null && host.mediaPlayer.isPlaying()) {
            host.mediaPlayer.stop();
            host.mediaPlayer.reset();
        }
        resetPlayButtons(view);
    }

    public void showSoundMeter(View view) {
        view.findViewById(R.id.playButton).setVisibility(View.GONE);
        view.findViewById(R.id.soundMeter).setVisibility(View.VISIBLE);
    }

    public void resetPlayButtons(View view) {
        view.findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        view.findViewById(R.id.soundMeter).setVisibility(View.GONE);
    }

    @Override
    public void onResult(int requestCode, String response) {
        super.onResult(requestCode, response);
        try {
            if (requestCode == 301) {
                ArrayList<PTBizLevelData> items = LevelParser.parseLevels(new JSONObject(response).getJSONObject("responseData"), true, modId, levelNo, parentId);
                if (!items.isEmpty()) {
                    showLevelItem(items.get(0));
                }
            } else if (currentCoupon instanceof PTCouponObject && requestCode != 0) {
                // Reply to CouponParser.fetchCoupon for a coupon with a claim limit: the purchase
                // goes on once the server has answered.
                purchaseCoupon(rootView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
