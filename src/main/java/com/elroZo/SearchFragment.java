/*
 * Runs the app-market search screen. On open it shows the saved history, or, when the host carries
 * a searchState, searches that category at once. searchApps sends an HTTP request whose id tells
 * onResult what to do: 8 replaces results and rebuilds the adapter, and 9 appends a page requested
 * by LoadMoreListener2. results holds the rows the adapter shows, including a null placeholder
 * between a load-more request and its reply. loadedCount is the offset of the next page.
 */
package com.elroZo;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import app.forms.BizJsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchFragment extends BaseMarketFragment implements HttpRequestTask.HttpResponseListener{

    public SearchView searchView;
    BizListAdapter adapter;
    /**
     * Replaced wholesale by a new search, after which showResults builds a fresh adapter; changed
     * in place when pages are appended.
     */
    ArrayList<Restaurant> results = new ArrayList<>();
    ArrayList<Restaurant> history = new ArrayList<>();
    public MenuItem searchMenuItem;
    /**
     * Sent as startFrom for the next page. It is reset to 0 by a new search, raised by the page
     * size in showResults, and raised by one per appended row. For example, a first page of 20
     * followed by a page of 20 gives 40.
     */
    int loadedCount;
    String query = "";
    int categoryId = 0;
    /**
     * Starts true so a list filled from history never asks for more pages; only a parsed first
     * page of search results enables paging.
     */
    boolean endReached = true;
    public EditText searchInput;

    /**
     * Builds a new adapter on every call rather than swapping data, so call it after results is
     * replaced. With no rows it hides the list and shows the menu_label_49 message.
     */
    final void showResults(){
        RecyclerView appsList = (RecyclerView) rootView.findViewById(R.id.appsList);

        if(results.size()>0) {
            loadedCount += results.size();
            adapter = new BizListAdapter(getActivity(), results,
                    R.layout.market_search_layout, new RecentAppsListener(this),
                    new NoOpAppListener(this), appsList, new LoadMoreListener2(this));
            adapter.marketSettings = ((MarketActivity) getActivity()).marketData;
            appsList.setLayoutManager(new LinearLayoutManager(getContext()));
            appsList.setAdapter(adapter);
            appsList.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.noSearchResult).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.appsList).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.noSearchResult)).setText(
                    getResources().getString(R.string.menu_label_49));
            rootView.findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.admin_search, menu);
        searchMenuItem = menu.findItem(R.id.adminSearch);
        // With no searchState, onCreateView opens the SearchView itself, so the menu item is
        // hidden; a category search keeps the item for opening the field.
        if(((MarketActivity)getActivity()).searchState==null){
            searchMenuItem.setVisible(false);
        }
            ((MarketSimple)getActivity()).tintMenuIcon(searchMenuItem, R.color.market_accent_text_color);



        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.market_search_frame, container, false);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        ((MarketSimple) getActivity()).setSupportActionBar(toolbar);
        if (((MarketSimple) getActivity()).getSupportActionBar() != null) {
            ((MarketSimple) getActivity()).getSupportActionBar()
                    .setDisplayShowTitleEnabled(false);
        }
        // The toolbar, SearchView and title views belong to the activity's layout, not to
        // rootView. search_src_text and search_close_btn are the SearchView's inner text field and
        // close button.
        searchView = (SearchView) getActivity().findViewById(R.id.searchView);
        searchInput = getActivity().findViewById(com.stripe.android.R.id.search_src_text);
        searchInput.setTextColor(Color.WHITE);
        searchView.setQueryHint(getResources().getString(R.string.menu_label_80));
        EditText editText = (EditText) searchView.findViewById(com.stripe.android.R.id.search_src_text);
        editText.setHintTextColor(androidx.core.content.ContextCompat.getColor(getContext(),
                R.color.market_gray_color));
        try {
            // Reflection reaches SearchView's private mSearchHintIcon to grey the hint icon. If
            // the field is absent, the exception is printed and the icon keeps its default colour.
            Field mGo = SearchView.class.getDeclaredField("mSearchHintIcon");
            mGo.setAccessible(true);
            Drawable mIcon = (Drawable) mGo .get(searchView);
            mIcon.setColorFilter(new PorterDuffColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.market_gray_color)
                    , PorterDuff.Mode.MULTIPLY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        ImageView closeButton = (ImageView) searchView.findViewById(com.stripe.android.R.id.search_close_btn);
        AppUtils.tintImage(closeButton, androidx.core.content.ContextCompat.getColor(getContext(),
                R.color.white));
        closeButton.setOnClickListener(new SearchCloseListener(this));
        if(((MarketActivity)getActivity()).searchState==null) {
            new Handler().postDelayed(new SearchViewOpener(this), 500);
        }
        Object recent = AppUtils.loadObject("searchHistory");
        // The unchecked cast expects the list RecentAppsListener saves under the same key.
        if(recent != null) history = (ArrayList<Restaurant>) recent;
        if(((MarketActivity)getActivity()).searchState==null) {
            if (history.size() > 0) {
                // A shallow clone is shown, so adding placeholders or replacing results leaves the
                // history list untouched; the Restaurant objects themselves are shared.
                results = (ArrayList<Restaurant>) history.clone();
                showResults();
            } else {
                rootView.findViewById(R.id.appsList).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.noSearchResult)).setText(
                        getResources().getString(R.string.menu_label_267));
                rootView.findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
            }
        }else{
            // A searchState from the host starts a category search with an empty query as a new
            // search (id 8).
            categoryId = ((MarketActivity) getActivity()).searchState.getId();
            searchApps("", categoryId, 0,8);
        }
        return rootView;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.adminSearch) {
            // launch search
            searchView.setVisibility(View.VISIBLE);
            // setIconified(false) expands the field so it can take focus.
            searchView.setIconified(false);
            searchView.requestFocus();
            searchMenuItem.setVisible(false);
            getActivity().findViewById(R.id.simpleTitle).setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * First drops the last row, which is the null placeholder LoadMoreListener2 added. A null data
     * list only removes it and leaves loadingMore as it was.
     */
    private void appendResults(ArrayList<Restaurant> data){
        if(results.size()>0) {
            results.remove(results.size() - 1);
            adapter.notifyItemRemoved(results.size());
        }
        if (data != null) {
            for (Restaurant biz:data) {
                loadedCount++;
                results.add(biz);
            }
            adapter.notifyDataSetChanged();
            // Clearing loadingMore lets the adapter ask for another page.
            adapter.loadingMore = false;
        }
    }
    final void searchApps(final String query, int subCatId, int startFrom, int requestId){
        if(AppUtils.isNetworkAvailable(getActivity())){
            // The request id doubles as the mode. 8 starts a new search, clearing rows and offset
            // and showing the loading indicator; 9, used for paging, keeps the existing rows.
            if(requestId == 8){
                // new search
                results.clear();
                loadedCount = 0;
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                ((MarketActivity)getActivity()).showLoading();
            }
            String keyword = "";
            try {
                // Encoding makes the query fit a URL query string; for example, "photo app"
                // becomes photo+app. Java guarantees UTF-8 support, so the catch is not expected
                // to run, and keyword would stay empty if it did.
                keyword = URLEncoder.encode(query, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Produces, for example,
            // <paptapUrl>/api/app_market.php?action=search&qs=photo+app&subCatId=0&startFrom=0.
            new HttpRequestTask(requestId, this, getActivity()).execute(
                    new String[]{String.format(
                            "%s/api/app_market.php?action=%s&qs=%s&subCatId=%s&startFrom=%s",
                            AppUtils.getPreference("paptapUrl", getActivity()),
                            "search",
                            keyword,
                            subCatId,
                            startFrom
                    ), null});
        }else{
            // Offline, nothing is sent and the no-internet overlay is shown instead.
            showNoInternet(false);
        }
    }
    @Override
    public void onResult(int requestId, String result) {
        // A malformed first page is logged and shown as an empty result, and the base call still
        // hides the loading indicator.
        if(requestId == 8) {
            // first page of results
            try {
                // A successful parse replaces results and enables paging. On failure, results is
                // still the list searchApps cleared, so the no-results message appears.
                results = BizJsonParser.parseBizList(new JSONArray(result));
                endReached = false;
                showResults();
            } catch (JSONException e) {
                e.printStackTrace();
                showResults();
            }
            super.onResult(requestId, result);
        }
        if(requestId == 9){
            try {
                // A malformed page is treated as empty, so the placeholder is still removed and
                // loadingMore is cleared.
                appendResults(BizJsonParser.parseBizList(new JSONArray(result)));
            } catch (JSONException e) {
                e.printStackTrace();
                appendResults(new ArrayList<Restaurant>());
            }
            super.onResult(requestId, result);
        }
    }
}
