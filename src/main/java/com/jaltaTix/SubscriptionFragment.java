/*
 * Shows a business's subscriptions as one highlighted "most popular" card above a horizontal list.
 * onCreateView inflates and themes the layout and, when online, requests the data through
 * MultiUseApi; the reply reaches onResult, directly or from a serverRequest message in onMessage,
 * and code 629 hands its rows to onSubscriptionsLoaded. That takes the first row as the card,
 * parses the whole array into the list and calls showContent, which builds both sections, fades
 * the content in and hides the progress dialog. Taps on the card or a list item open the detail
 * screen through the host activity.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.MultiUseApi;
import app.ui.SubscriptionAdapter;

import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BBSubscriptionObject;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, SubscriptionAdapter.SubscriptionClickListener {
    private SubscriptionAdapter subscriptionAdapter;
    /**
     * Parsed from the first returned row, so it comes from the same array as subscriptions; null
     * while nothing has loaded or the array is empty.
     */
    private BBSubscriptionObject mostPopularSubscription;
    /**
     * Null until onSubscriptionsLoaded runs; buildCategories and showAllSubscriptions read its
     * size, so showContent must only follow a load.
     */
    private ArrayList<BBSubscriptionObject> subscriptions;
    private ConstraintLayout mostPopularLayout;
    private ConstraintLayout contentLayout;
    private RecyclerView subscriptionList;
    private ImageView backgroundImage;


    public void buildCategories() {

        final TextView mostPopularLabel = (TextView) rootView.findViewById(R.id.mostPopularLabel);
        mostPopularLayout = (ConstraintLayout) rootView.findViewById(R.id.mostPopularSubscriptionLayout);

        // The empty message appears only when there is neither a card nor any list item; past this
        // point the card's fields are read, so mostPopularSubscription must be set.
        if (mostPopularSubscription == null && subscriptions.size() == 0) {
            mostPopularLabel.setVisibility(View.GONE);
            mostPopularLayout.setVisibility(View.GONE);

            TextView noSubscriptionText = rootView.findViewById(R.id.noSubscriptionText);
            noSubscriptionText.setVisibility(View.VISIBLE);
            noSubscriptionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            return;

        }

        mostPopularLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        mostPopularLabel.setTypeface(mostPopularLabel.getTypeface(), Typeface.BOLD);

        // The card's background is a PaintDrawable whose shader comes from GradientShaderFactory3;
        // setCornerRadius then replaces the RectShape with one rounded by 10 dp.
        GradientShaderFactory3 gradientShaderFactory = new GradientShaderFactory3(this);

        PaintDrawable paint = new PaintDrawable();

        paint.setShape(new RectShape());
        paint.setShaderFactory(gradientShaderFactory);

        paint.setCornerRadius(AppUtils.dpToPx(10));

        mostPopularLayout.setOnClickListener(this);
        mostPopularLayout.setBackground(paint);
        backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundImage);

        // The drawable name is texture<n>_4 with n from the card, e.g. 3 gives texture3_4;
        // getIdentifier returns 0 when no such drawable exists.
        int backgroundResource = getResources().getIdentifier(String.format("texture%s_4", mostPopularSubscription.getBackgroundImageNumber()), "drawable", getActivity().getPackageName());
        backgroundImage.setImageResource(backgroundResource);

        final HorizontalScrollView horizonScrollText = (HorizontalScrollView) rootView.findViewById(R.id.horizonScrollText);

        horizonScrollText.setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));

        TextView bizNameScroll = (TextView) rootView.findViewById(R.id.bizNameScroll);
        bizNameScroll.setTextColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4(), "33"));
        bizNameScroll.setTypeface(bizNameScroll.getTypeface(), Typeface.BOLD);


        LinearLayout priceLayout = (LinearLayout) rootView.findViewById(R.id.priceLayout);
        priceLayout.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        TextView priceValue = (TextView) rootView.findViewById(R.id.priceValue);
        priceValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        // Whole prices drop the decimal: 25.0 rounds to 25 and equals it, showing "25" plus the
        // currency; 25.5 rounds to 26, differs, and stays "25.5".
        float subscriptionPrice = mostPopularSubscription.getPrice();
        int roundedPrice = Math.round(subscriptionPrice);

        if(subscriptionPrice == (float) roundedPrice){
            priceValue.setText(AppUtils.formatPrice(roundedPrice + " " + BizDataManager.currentBiz.getEssCurrency()));
        }else{
            priceValue.setText(AppUtils.formatPrice(subscriptionPrice + " " + BizDataManager.currentBiz.getEssCurrency()));
        }


        TextView billingTypeValue = (TextView) rootView.findViewById(R.id.billingTypeValue);
        billingTypeValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        // "once" shows a fixed one-time label; any other billing type looks up a string resource
        // named after the period unit, e.g. "month" needs R.string.month, and getString throws
        // Resources.NotFoundException if none exists.
        if (mostPopularSubscription.getBillingType().equals("once")) {
            billingTypeValue.setText(getString(R.string.one_time));
        } else {
            billingTypeValue.setText(getString(getResources().getIdentifier(mostPopularSubscription.getBillingPeriodUnit(), "string", getActivity().getPackageName())));
        }

        TextView subscriptionTitleValue = (TextView) rootView.findViewById(R.id.subscriptionTitleValue);
        subscriptionTitleValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        subscriptionTitleValue.setText(mostPopularSubscription.getTitle());

        TextView subscriptionUsageLabel = (TextView) rootView.findViewById(R.id.subscriptionUsageLabel);
        subscriptionUsageLabel.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));

        TextView subscriptionUsageValue = (TextView) rootView.findViewById(R.id.subscriptionUsageValue);
        subscriptionUsageValue.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));

        // Unlimited plans hide the usage row with INVISIBLE, keeping its space. Otherwise #number#
        // in n_times_period becomes the capacity and #time# the unit's string, with "day" mapped
        // to menu_label_284 instead of a resource named after it.
        if (mostPopularSubscription.getUsageRuleType().equals("unlimited")) {
            subscriptionUsageLabel.setVisibility(View.INVISIBLE);
            subscriptionUsageValue.setVisibility(View.INVISIBLE);
        } else {
            String usagePeriodUnit = mostPopularSubscription.getUsageRulePeriodUnit().equals("day") ? getString(R.string.menu_label_284) : getString(getResources().getIdentifier(mostPopularSubscription.getUsageRulePeriodUnit(), "string", getActivity().getPackageName()));
            subscriptionUsageValue.setText(getString(R.string.n_times_period).
                    replace("#number#", mostPopularSubscription.getUsageRuleCapacity()).
                    replace("#time#", usagePeriodUnit));
        }

    }


    /**
     * Builds the card, then the list, then fades the content to full opacity over 400 ms and hides
     * the host's progress dialog.
     */
    public void showContent() {
        buildCategories();
        showAllSubscriptions();
        contentLayout.animate().alpha(1).setDuration(400L);

        // Host layout type "1" adds 160 px of bottom padding, as setPadding takes pixels.
        if(((HomeActivity) activity).layoutType.equals("1"))
            contentLayout.setPadding(0,0,0,160);

        ((HomeActivity) getActivity()).hideProgressDialog();
    }

    public void showAllSubscriptions() {

        TextView allSubscriptionLabel = (TextView) rootView.findViewById(R.id.allSubscriptionLabel);

        // With no items the list and its label are hidden and no adapter is created.
        if (subscriptions.size() == 0) {
            allSubscriptionLabel.setVisibility(View.GONE);
            subscriptionList.setVisibility(View.GONE);
            return;
        }

        allSubscriptionLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        allSubscriptionLabel.setTypeface(allSubscriptionLabel.getTypeface(), Typeface.BOLD);
        subscriptionAdapter = new SubscriptionAdapter(subscriptions, this, getLayoutInflater());
        subscriptionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        subscriptionList.setAdapter(subscriptionAdapter);
    }

    /**
     * Only request code 629 is handled; malformed JSON is printed and showContent is not reached.
     */
    @Override
    public void onResult(int responseCode, String data) {
        try {
            if (responseCode == 629) {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject responseData = jsonObject.getJSONObject("responseData");
                JSONArray resultsArray = responseData.getJSONArray("rows");
                onSubscriptionsLoaded(resultsArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.mostPopularSubscriptionLayout) {
            onSubscriptionClick(mostPopularSubscription);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.subscription_layout, container, false);

        this.layoutInflater = inflater;
        this.container = container;

        activity = getActivity();

        subscriptionList = (RecyclerView) rootView.findViewById(R.id.subscriptionListView);

        subscriptionList.setNestedScrollingEnabled(false);

        contentLayout = rootView.findViewById(R.id.container_main);

        applyTheme(false);

        readArguments();

        setHeaderTitle(modName);

        // Offline no request is made, so onSubscriptionsLoaded is not called and the content stays
        // unfilled.
        if (AppUtils.isNetworkAvailable()) {
            MultiUseApi.requestSubscriptions(this, false, SubscriptionFragment.class.getSimpleName());
        }

        applyTheme(false);

        return rootView;
    }

    public void onSubscriptionsLoaded(JSONArray jsonArray) {

        // An empty array leaves mostPopularSubscription null; a parse error in the first row does
        // the same, and the list is still parsed.
        if (jsonArray.length() > 0) {
            try {
                mostPopularSubscription = MultiUseApi.parseSubscription(jsonArray.getJSONObject(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        subscriptions = MultiUseApi.parseSubscriptions(jsonArray, false);

        showContent();
    }


    /**
     * Opens the subscription detail as module "10" at level 2, with the subscription id as parent.
     * Offline the whole object goes along; online only subID.
     */
    @Override
    public void onSubscriptionClick(BBSubscriptionObject subscriptionObject) {
        Bundle extras = new Bundle();
        extras.putString("biz_id", BizDataManager.currentBiz.getBizid());
        extras.putString("modID", "10");
        extras.putString("biz_mod_mod_name", getString(R.string.subscriptions));
        extras.putString("ms_level_no", "2");
        extras.putString("md_parent", subscriptionObject.getSubID());
        extras.putString("ms_view_type", subscriptionObject.getNextViewType());
        extras.putString("subID", subscriptionObject.getSubID());
        extras.putBoolean("fromPersonalZone",false);

        if (!AppUtils.isNetworkAvailable()) {
            extras.putSerializable("subscription", subscriptionObject);
        }

        ((HomeActivity) getActivity()).openFragment(extras);
    }

    @Override
    public void onPunchPassClick(BBPunchPassObject punchPassObject) {

    }

    @Override
    public void onMessage(JSONObject json) {
        try {
            // Only serverRequest messages are handled. A server_data responseCode of 1 forwards
            // the caller's requestCode and server_data as text, which onResult parses again; any
            // other code shows a communication error toast. Both paths run on the UI thread
            // because they touch views.
            if (json.getString("type").equals("serverRequest")) {

                JSONObject responseData = json.getJSONObject("server_data");
                int responseCode = responseData.getInt("responseCode");

                if (responseCode == 1) {

                    activity.runOnUiThread(() -> {
                        try {
                            onResult(json.getJSONObject("caller").getInt("requestCode"), json.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });

                } else {
                    activity.runOnUiThread(() -> AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
