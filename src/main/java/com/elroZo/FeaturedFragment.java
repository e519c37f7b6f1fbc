/*
 * Shows the market's featured screen: a paged carousel of editor picks and horizontal grids of
 * ranked, rated and deal entries. On first creation it fetches all four lists in one HTTP request
 * with id 1. onResult parses them into the fields and builds each widget, and a later onCreateView
 * rebuilds from those cached lists without fetching again. Each setup method reads rootView, so it
 * must run after onCreateView has inflated the layout.
 */
package com.elroZo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.biz.dataManagement.BizItemObject;
import com.biz.dataManagement.Restaurant;
import com.jess.ui.TwoWayGridView;
import com.paptap.pt257911.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.forms.BizJsonParser;
import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedFragment extends BaseMarketFragment implements HttpRequestTask.HttpResponseListener, CategoryPagerAdapter2.CategoryClickCallback {

    /**
     * Built in onCreateView for the pager: full width, with a height of 90% of the screen height.
     */
    LinearLayout.LayoutParams gridLayoutParams;

    ArrayList<Restaurant> editorsApps;
    ArrayList<Restaurant> rankedApps;
    ArrayList<Restaurant> ratedApps;
    ArrayList<BizItemObject> dealApps;
    FeaturedAppAdapter dealsAdapter;
    FeaturedAdapter rankedAdapter;
    FeaturedAdapter ratedAdapter;

    /**
     * Builds the editors carousel from editorsApps with this fragment as the tap callback, and
     * binds a circle indicator filled with the accent color over dark gray pages and strokes.
     */
    private void setupPager() {
        ViewPager mPager = (ViewPager) rootView.findViewById(R.id.pager);
        mPager.setPageMargin(0);
        mPager.setAdapter(new CategoryPagerAdapter2(editorsApps, R.layout.market_editors_ch_layout, this));
        mPager.setLayoutParams(gridLayoutParams);
        mPager.setClipChildren(false);
        CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

        indicator.setFillColor(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));
        indicator.setPageColor(ContextCompat.getColor(getActivity(), R.color.market_dark_gray_color));
        indicator.setStrokeColor(ContextCompat.getColor(getActivity(), R.color.market_dark_gray_color));

        indicator.setViewPager(mPager);
    }

    /**
     * Each grid gets an adapter over its matching list, and its taps go to a listener that holds
     * this fragment.
     */
    private void setupDeals() {
        dealsAdapter = new FeaturedAppAdapter(dealApps, "market_deals_layout");
        TwoWayGridView gridview = (TwoWayGridView) rootView.findViewById(R.id.gridviewTopDeals);
        gridview.setAdapter(dealsAdapter);
        gridview.setOnItemClickListener(new FavoriteAddClickListener(this));
    }

    private void setupRanked() {
        // The ranked and rated adapters also receive the accent color string, which the deals
        // adapter does not.
        rankedAdapter = new FeaturedAdapter(rankedApps, "market_ranked_layout", ((MarketActivity)getActivity()).marketData.getAccentColor());
        TwoWayGridView gridview = (TwoWayGridView) rootView.findViewById(R.id.gridviewTopRanked);
        gridview.setAdapter(rankedAdapter);
        gridview.setOnItemClickListener(new RecentListClickListener(this));
    }

    private void setupRated() {
        ratedAdapter = new FeaturedAdapter(ratedApps, "market_rated_layout", ((MarketActivity)getActivity()).marketData.getAccentColor());
        TwoWayGridView gridview = (TwoWayGridView) rootView.findViewById(R.id.gridviewTopRated);
        gridview.setAdapter(ratedAdapter);
        gridview.setOnItemClickListener(new FavoriteListClickListener(this));
    }

    private void loadFeatured() {
        // Offline, no request is sent and the no-internet state is shown instead of the loading
        // indicator.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ((MarketActivity)getActivity()).showLoading();
            new HttpRequestTask(1, this, getActivity()).execute(String.format("%s/api/app_market.php?action=%s", AppUtils.getPreference("paptapUrl", getActivity()), "getMarketFeatured"), null);
        } else {
            showNoInternet(true);
        }
    }

    @Override
    public void onResult(int id, String result) {
        if (id == 1) {
            try {
                // The response must be a JSON object with the arrays editors_app, ranked_app,
                // rated_app and deals; a missing key throws JSONException.
                JSONObject row = new JSONObject(result);
                editorsApps = BizJsonParser.parseBizList(row.getJSONArray("editors_app"));
                rankedApps = BizJsonParser.parseBizList(row.getJSONArray("ranked_app"));
                ratedApps = BizJsonParser.parseBizList(row.getJSONArray("rated_app"));
                dealApps = BizJsonParser.parseBizItems(row.getJSONArray("deals"));

                setupPager();
                setupRanked();
                setupRated();
                setupDeals();

            } catch(JSONException e) {
                e.printStackTrace();
                // Clearing editorsApps makes the next onCreateView fetch again instead of
                // rebuilding from partly parsed lists.
                editorsApps = null;
            }

            // The base class is notified of request 1 whether parsing succeeded or not.
            super.onResult(id, result);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)  {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.market_featured_frame, container, false);
        gridLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // For example, a screenHeight of 1920 gives a pager height of 1728.
        gridLayoutParams.height = Double.valueOf(AppConfig.JsonUtils.screenHeight * 0.9).intValue();
        // editorsApps serves as the loaded flag: null means there has been no successful response
        // yet.
        if (editorsApps == null) {
            loadFeatured();
        } else {
            setupPager();
            setupRanked();
            setupRated();
            setupDeals();
        }

        // Markets not marked visible still render, but they also show the inactive banner.
        if (!((MarketActivity)getActivity()).marketData.isVisible()) {
            showInactiveBanner(true);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCategoryClick(Restaurant biz, int position) {
        // A tapped carousel entry opens that business through the base class.
        openMainApp(biz);
    }
}
