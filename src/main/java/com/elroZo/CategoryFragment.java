/*
 * Shows market categories in a swipeable pager. On the first view creation it requests the
 * category list over HTTP with request code 10. onResult then parses the "data" array into
 * categories and builds the pager. Later view creations reuse the kept list and send no new
 * request. Tapping a page opens the "SubCategory" screen through the hosting MainMarket activity,
 * with the chosen category attached.
 */
package com.elroZo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.forms.BizJsonParser;

import com.biz.dataManagement.Category;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends BaseMarketFragment implements HttpRequestTask.HttpResponseListener, CategoryPagerAdapter.OnCategoryClickListener {
    ArrayList<Category> categories;

    public CategoryFragment() {
    }

    /**
     * The category is passed serialized under "subCategory_data", and the hosting activity has to
     * be a MainMarket or the cast throws.
     */
    private void open(Category category) {
        Bundle args = new Bundle();
        args.putSerializable("subCategory_data", category);
        MainMarket activity = (MainMarket) getActivity();
        activity.showFragment("SubCategory", args);
    }

    private void showCategoryPager() {
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setPageMargin(0);

        CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(categories, R.layout.market_category_layout, this);
        pager.setAdapter(categoryPagerAdapter);
        pager.setClipChildren(false);
    }

    private void loadCategories() {
        if (AppUtils.isNetworkAvailable(getActivity())) {

            ((MarketActivity) getActivity()).showLoading();
            // The base comes from the "paptapUrl" preference, so a stored base X gives
            // X/api/app_market.php?action=getCategoryList.
            String url = String.format("%s/api/app_market.php?action=%s", AppUtils.getPreference("paptapUrl", getActivity()), "getCategoryList");
            // Code 10 is the code onResult checks for, so any other code would leave the response
            // unhandled here.
            HttpRequestTask httpRequestTask = new HttpRequestTask(10, this, getActivity());
            httpRequestTask.execute(url, null);
        } else {
            // Offline, no request is sent and the loading indicator is never shown.
            showNoInternet(false);
        }
    }

    @Override
    public void onResult(int requestCode, String result) {
        if (requestCode == 10) {
            try {
                JSONObject response = new JSONObject(result);
                categories = BizJsonParser.parseCategories(response.getJSONArray("data"));
                showCategoryPager();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onResult(requestCode, result);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.market_category_frame, container, false);

        if (categories == null) {
            loadCategories();
        } else {
            showCategoryPager();
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCategoryClick(Category item, int position) {
        open(item);
    }
}
