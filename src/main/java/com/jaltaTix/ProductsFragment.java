/*
 * Shows a module's products in a two-column grid, requesting them through LevelParser in pages of
 * 20. onCreateView either starts the first request or redisplays products already held. The reply
 * reaches onMessage, which posts onResult to the UI thread with the caller's request code;
 * onResult replaces the list on the first page and appends to it on later ones. showProducts then
 * builds the adapter, or buildCategories refreshes it, clears loading and moves halfwayIndex.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.LevelParser;
import app.ui.DealAdapter2;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsFragment extends BaseFragment3 implements AbsListView.OnScrollListener, HttpRequestTask.HttpResponseListener {
    GridLayoutManager gridLayoutManager;
    /**
     * Starts empty; an empty list marks the next reply as the first page, and a first entry of
     * type "error" marks a failed load.
     */
    ArrayList<PTBizLevelData> products = new ArrayList<>();
    DealAdapter2 productAdapter;
    String moduleName = "";
    /**
     * Half the current product count, recomputed after each page: 20 products give 10.
     */
    int halfwayIndex;
    boolean loading = false;
    /**
     * Set false when the list holds fewer than 20 products after a reply.
     */
    boolean hasMoreProducts = true;

    /**
     * Must follow onResume's inflation of menuHeader, since both views are looked up in it; the
     * drawer gets theme color 4 with alpha "CC" and the label color 2.
     */
    private void setupCategoryMenu(){
        LinearLayout submenuDrawer = menuHeader.findViewById(R.id.subMenu);
        submenuDrawer.setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4(), "CC"));
        TextView categoriesLabel = menuHeader.findViewById(R.id.categoriesLabel);
        categoriesLabel.setText(getResources().getString(R.string.menu_label_141));
        categoriesLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
    }

    /**
     * Starts by showing the grid, and swaps to the error text only when the first product has type
     * "error"; a null or empty list leaves an empty grid. The progress dialog is hidden in every
     * case.
     */
    private void showProducts() {
        TextView emptyText = (TextView) rootView.findViewById(R.id.nothing_here);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.gridview);
        emptyText.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        if(products != null && products.size() > 0) {
            if (products.get(0).getLdType().equals("error")) {
                emptyText.setText(getResources().getString(R.string.menu_label_267));
                emptyText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                emptyText.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            } else {
                // A new adapter is built each time, bound to the current products list, with
                // callbacks that receive this fragment.
                productAdapter = new DealAdapter2(
                        getActivity(),
                        products,
                        R.layout.layout_mobile_shop_products,
                        new LevelDataCallback(this),
                        new LevelSelectedListener(this)
                );
                gridLayoutManager = new GridLayoutManager(getContext(), 2);
                list.setLayoutManager(gridLayoutManager);
                list.setAdapter(productAdapter);
                list.addOnScrollListener(new InfiniteScrollListener(this));
            }
        }
        ((HomeActivity)getActivity()).hideProgressDialog();
    }

    /**
     * Requests 20 levels from offset 0; while searching, the module name is sent as the search
     * term, and the reply is expected on this fragment's HttpResponseListener callbacks.
     */
    private void loadProducts(){
        try {
            String tempSearch = "";
            if(inSearch){
                tempSearch = modName;
            }
            LevelParser.loadLevels(this, bizId, modId, levelNo, parentId, "1", "1", tempSearch, "", 20, 0, false, getClass().getSimpleName());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * These AbsListView callbacks do nothing; the grid's scrolling goes to the
     * InfiniteScrollListener added in showProducts.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Refreshes the grid after products grew in place, so productAdapter must already exist; with
     * 40 products halfwayIndex becomes 20.
     */
    public void buildCategories() {
        productAdapter.notifyDataSetChanged();
        halfwayIndex = products.size() / 2;
        loading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        helper = new DbHelper(activity);
        imageLoader = new ImageLoader(activity);
        readArguments();
        // readArguments runs first, and the arguments bundle must be present to read the module
        // name.
        moduleName = getArguments().getString("biz_mod_mod_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is set before loading because showProducts looks up its views in it.
        View view = rootView = inflater.inflate(R.layout.frame_shop_products, container, false);
        layoutInflater = inflater;
        setHeaderTitle(moduleName);

        // Without a network the fragment hides the progress dialog and goes back instead of
        // showing anything.
        if (AppUtils.isNetworkAvailable(activity)) {
            setupSearch();
            // If the fragment instance still holds products when its view is recreated, they are
            // shown again without a new request.
            if(products.size() == 0) {
                loadProducts();
            } else {
                showProducts();
            }
        } else {
            ((HomeActivity)getActivity()).hideProgressDialog();
            ((HomeActivity)getActivity()).goBack(true);
        }
        return view;
    }

    @Override
    public void onPause() {
        // Undoes onResume's header work before the base pause: crumbs cleared, drawer closed if
        // open, search icon hidden.
        clearCrumbs();
        if(drawerOpen){
            closeRightDrawer();
        }
        hideSearchIcon();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh category header is inflated on each resume and added to crumbsLayout, after
        // onPause has called clearCrumbs.
        menuHeader = layoutInflater.inflate(R.layout.layout_stiky_category, null);
        crumbsLayout.addView(menuHeader);
        setupCategoryMenu();
        setupCategoryDrawer();
    }

    @Override
    public void onResult(int type, String responseStr) {
        // Only request code 301 is handled; replies with other codes are ignored.
        if (type == 301) {
            try {
                // First page: the parsed list replaces the empty one. For example, 12 valid
                // products give halfwayIndex 6 and set hasMoreProducts false.
                if(products.size() == 0) {
                    JSONObject responseData = (new JSONObject(responseStr)).getJSONObject("responseData");
                    products = LevelParser.parseLevels(responseData, true, modId, levelNo, parentId);
                    if (products != null && products.size() > 0 && !products.get(0).getLdType().equals("error")) {
                        halfwayIndex = products.size() / 2;
                        if(products.size() < 20){
                            hasMoreProducts = false;
                        }
                    }
                    showProducts();
                } else{
                    JSONObject responseData = (new JSONObject(responseStr)).getJSONObject("responseData");
                    ArrayList<PTBizLevelData> moreProducts = LevelParser.parseLevels(responseData, true, modId, levelNo, parentId);
                    // A later page is appended only when it is non-empty and not an error;
                    // otherwise the list and the loading flag stay as they were.
                    if (moreProducts != null && moreProducts.size() > 0 && !moreProducts.get(0).getLdType().equals("error")) {
                        products.addAll(moreProducts);
                        if(products.size() < 20){
                            hasMoreProducts = false;
                        }
                        buildCategories();
                    }
                }
            } catch (JSONException e) {
                // A malformed reply shows a communication error, hides the progress dialog and
                // leaves the screen.
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
                ((HomeActivity)getActivity()).hideProgressDialog();
                ((HomeActivity)getActivity()).goBack(true);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessage(final JSONObject json) {
        try {
            // Only "serverRequest" messages are handled; a responseCode of 1 forwards server_data
            // as a string, while any other code shows an error toast but keeps the screen.
            if (json.getString("type").equals("serverRequest")) {
                if (json.getJSONObject("server_data").getInt("responseCode") == 1) {
                    // onResult updates views, so it is posted to the UI thread.
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(json.getJSONObject("caller").getInt("requestCode"), json.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // A message that fails to parse is treated like a failed reply: error toast, progress
            // dialog hidden and the screen left.
            AppUtils.showToast(activity, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
            ((HomeActivity)getActivity()).hideProgressDialog();
            ((HomeActivity)getActivity()).goBack(true);
            e1.printStackTrace();
        }
    }
}
