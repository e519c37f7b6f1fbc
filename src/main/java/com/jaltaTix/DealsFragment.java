/*
 * Shows a shop page with two horizontal sliders, one of discounted deals and one of featured
 * items, plus a sticky category header added on resume. onCreate reads the arguments and, when the
 * module id is "0", switches to module 9 titled with the business short name and with the logo
 * shade shown. onCreateView shows a progress dialog and calls loadContent; the server reply comes
 * back through onMessage, is posted to the UI thread and parsed in onResult. onResult fills both
 * lists and calls buildCategories, which binds them and hides the dialog. onResume inflates the
 * header that bindLabels styles, and onPause clears the crumbs again.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.forms.BizAdminApi;
import app.ui.DealAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.jess.ui.TwoWayGridView;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DealsFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener  {

    // models
    ArrayList<PTBizLevelData> featuredItems = new ArrayList<>();
    /**
     * Both lists start empty so buildCategories can run before any load; onResult replaces them
     * with fresh lists.
     */
    ArrayList<PTBizLevelData> dealItems = new ArrayList<>();
    /**
     * Header title: the module name argument, or the business short name when the module id is
     * "0".
     */
    String modName3 = "";
    /**
     * Set only in onCreate for module id "0"; it makes the logo shade visible and triggers
     * setupLogo.
     */
    boolean showLogoShade = false;
    /**
     * While it is empty, onCreateView requests from the server when online; with entries it
     * rebuilds from the lists already held.
     */
    HashMap<String, Object> cachedResults = new HashMap<>();

    // adapters
    DealAdapter dealsAdapter, featuredAdapter;
    /**
     * Both sliders and their adapters are rebuilt on each buildCategories call.
     */
    TwoWayGridView dealsSlider, featuredSlider;

    /**
     * Sets the localized section labels and their colours
     */
    private void bindLabels() {
        // Reads from menuHeader, so it must run after onResume inflates it; the logo shade is only
        // made visible here, never hidden.
        LinearLayout loweredShade = (LinearLayout) rootView.findViewById(R.id.imageMainLogoShade);
        LinearLayout submenu   = (LinearLayout) menuHeader.findViewById(R.id.subMenu);

        if(showLogoShade){
            loweredShade.setVisibility(View.VISIBLE);
        }
        submenu.setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4(), "CC"));

        TextView dealsLabel = (TextView) rootView.findViewById(R.id.dealsLabel);
        // Each section label gets a trailing colon, so a string "Deals" shows as "Deals:".
        dealsLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_395)));
        dealsLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView featuredLabel = (TextView) rootView.findViewById(R.id.featuredLabel);
        featuredLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_396)));
        featuredLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // The categories label lives in menuHeader, not in rootView.
        TextView button = (TextView) menuHeader.findViewById(R.id.categoriesLabel);
        button.setText(getResources().getString(R.string.menu_label_141));
        button.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
    }

    /**
     * Builds the two sliders: 1. discounted deals and 2. featured items
     */
    public void buildCategories() {

        // Each wrapper is shown only when its list has items; with both lists empty, the
        // no-internet text view is reused for the no-items message.
        LinearLayout dealsLayout = (LinearLayout) rootView.findViewById(R.id.dealsWrapper);
        LinearLayout featuredLayout = (LinearLayout) rootView.findViewById(R.id.featuredWrapper);

        TextView dealsAll = (TextView) rootView.findViewById(R.id.dealsLabelAll);
        TextView featuredAll = (TextView) rootView.findViewById(R.id.featuredLabelAll);

        // setting colours
        dealsAll.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        featuredAll.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        dealsAll.setOnClickListener(new AllProductsClickListener(this));

        featuredAll.setOnClickListener(new AllProductsSecondClickListener(this));

        if(dealItems.size() != 0) {
            dealsLayout.setVisibility(View.VISIBLE);
        }

        if(featuredItems.size() != 0) {
            featuredLayout.setVisibility(View.VISIBLE);
        }

        if(dealItems.size() == 0 && featuredItems.size() == 0) {
            TextView noItemsView = (TextView) rootView.findViewById(R.id.noInternetText);
            noItemsView.setVisibility(View.VISIBLE);
            noItemsView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            noItemsView.setText(getResources().getString(R.string.no_featured_items));
        }

        // The two sliders use different cell layouts, horizontal for deals and vertical for
        // featured, each with its own change callback and click listener.
        dealsAdapter = new DealAdapter(getActivity(), dealItems, R.layout.deal_horizontal_cell, new DataChangedCallback(this));
        dealsSlider = (TwoWayGridView) rootView.findViewById(R.id.dealsOfTheDaySlider);
        dealsSlider.setAdapter(dealsAdapter);
        dealsSlider.setOnItemClickListener(new GridItemClickListener(this));

        featuredAdapter = new DealAdapter(getActivity(), featuredItems, R.layout.deal_vertical_cell, new AdapterRefreshCallback(this));
        featuredSlider = (TwoWayGridView) rootView.findViewById(R.id.featuredSlider);
        featuredSlider.setAdapter(featuredAdapter);
        featuredSlider.setOnItemClickListener(new ListItemClickListener(this));

        // The logo is set up only in the module "0" case, then the progress dialog shown in
        // onCreateView is hidden.
        if(showLogoShade) {
            setupLogo();
        }
        ((HomeActivity) getActivity()).hideProgressDialog();
    }

    /**
     * Requests the discounted and featured items from the server
     */
    public void loadContent() {
        // The reply comes back through onMessage; onResult handles only request code 654.
        BizAdminApi.loadShopDisplay(this, BizDataManager.currentBiz.getBizid(), false, DealsFragment.class.getSimpleName());
    }


    @Override
    public void onMessage(final JSONObject jsonData) {
        // Success and failure are both posted to the UI thread; a malformed message instead shows
        // a toast, hides the dialog and leaves the screen.
        try {
            if(jsonData.getString("type").equals("serverRequest")) {
                JSONObject serverData = jsonData.getJSONObject("server_data");
                if(serverData.getInt("responseCode") == 1) {
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(jsonData.getJSONObject("caller").getInt("requestCode"), jsonData.getString("server_data"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    });
                } else {
                    activity.runOnUiThread(() -> {
                        AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                        ((HomeActivity) activity).hideProgressDialog();
                    });
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
            ((HomeActivity) getActivity()).hideProgressDialog();
            ((HomeActivity) getActivity()).goBack(true);
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(int requestCode, String result) {
        // super runs first; only request code 654 is handled here.
        super.onResult(requestCode, result);
        JSONObject responseJson;

        if (requestCode == 654) {
            try {
                responseJson = new JSONObject(result).getJSONObject("responseData");
                // The two arrays go through different parsers, "discounted" through
                // parseLevelsList and "featured" through parseBizLevels; a missing key or bad JSON
                // shows a toast, hides the dialog and goes back.
                dealItems = BizAdminApi.parseLevelsList(responseJson.getJSONArray("discounted"));
                featuredItems = BizAdminApi.parseBizLevels(responseJson.getJSONArray("featured"));
                buildCategories();

            } catch (JSONException e) {
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
                ((HomeActivity) getActivity()).hideProgressDialog();
                ((HomeActivity) getActivity()).goBack(true);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity, DbHelper and ImageLoader are set up here, before the view exists, so
        // onCreateView can use activity for its network check.
        activity = getActivity();
        helper = new DbHelper(activity);
        imageLoader = new ImageLoader(activity);

        // readArguments fills inherited fields such as modId before the check below; getArguments
        // must not be null for modName3.
        readArguments();
        modName3 = getArguments().getString("biz_mod_mod_name");
        // Opened with modId "0", the page becomes module "9", both names become the business short
        // name, and the logo shade is turned on.
        if(modId.equals("0")) {
            modId = "9";
            modName = BizDataManager.currentBiz.getBizShortName();
            modName3 = BizDataManager.currentBiz.getBizShortName();
            showLogoShade = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(layoutInflater, container, savedInstanceState);
        rootView = layoutInflater.inflate(R.layout.frame_shop_deals, container, false);
        this.layoutInflater = layoutInflater;

        setHeaderTitle(modName3);
        applyTheme(false);
        // Search is set up before any loading starts.
        setupSearch();

        // Offline, the no-internet message is shown in noInternetText, the dialog is hidden and
        // nothing is requested.
        if(AppUtils.isNetworkAvailable(activity)) {
            ((HomeActivity) getActivity()).showProgressDialog("");
            if(cachedResults.size() == 0) {
                loadContent();
            } else {
                buildCategories();
            }

        } else {
            TextView noInternetView = (TextView) rootView.findViewById(R.id.noInternetText);
            noInternetView.setVisibility(View.VISIBLE);
            noInternetView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            noInternetView.setText(getResources().getString(R.string.menu_label_366));
            ((HomeActivity) getActivity()).hideProgressDialog();
        }

        return rootView;
    }


    @Override
    public void onPause() {
        // Closes the drawer, hides the search icon, pauses both web views and clears the crumbs,
        // which include the header added in onResume, before calling super.
        if (drawerOpen) closeRightDrawer();

        hideSearchIcon();

        if (webView != null) {
            webView.onPause();
        }

        if (videoWebView != null) {
            videoWebView.onPause();
        }

        clearCrumbs();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        setupSearch();
        // A new header is inflated on every resume and attached to crumbsLayout; bindLabels and
        // setupCategoryDrawer then work on it.
        menuHeader = layoutInflater.inflate(R.layout.layout_stiky_category, null);

        crumbsLayout.addView(menuHeader);
        bindLabels();
        setupCategoryDrawer();

        // The buy buttons wrapper is hidden; if the view is absent from the activity's layout, the
        // resulting exception is ignored.
        try {
            LinearLayout wrapper = (LinearLayout)getActivity().findViewById(R.id.mobileSopBuyButtonsWrapper);
            wrapper.setVisibility(View.GONE);
        } catch (Exception e) {}
    }
}
