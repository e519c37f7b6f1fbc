/*
 * Shows the current business's news posts as a paged list. The first page of 10 rows is requested
 * only while no rows are held. Replies pass through onMessage to the UI thread and into onResult,
 * where parseRows turns each row into a string map. The reply then either becomes the list
 * (showNews) or is added to it (appendNews). Setting the adapter's hasMore to true stops further
 * page requests, because NewsLoadMoreListener fetches only while it is false. It is set when a
 * page is empty or the list holds fewer than 10 rows.
 */
package com.jaltaTix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.LevelParser;
import app.ui.NewsAdapter;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment3 {
    /**
     * Null until the first page arrives; onResult and loadNews use that to tell the first page
     * from later ones. While a later page is loading, its last element is a null placeholder.
     */
    LinkedList<HashMap<String, String>> newsRows;
    RecyclerView newsList;
    ArrayList<HashMap<String, Object>> itemList = new ArrayList<>();
    LinkedList<HashMap<String, String>> pendingRows = new LinkedList<>();
    /**
     * Holds the rows of the latest later page and is replaced on each such reply.
     */
    LinkedList<HashMap<String, String>> moreRows = new LinkedList<>();
    NewsAdapter newsAdapter = null;
    /**
     * The recordID of the last row, updated after each appended page.
     */
    String lastRecordId = "";
    String filterText = "";

    private void loadNews() {
        // The first page is requested only while no rows have been loaded yet
        if (this.newsRows == null) {
            try {
                // Asks for 10 rows starting at offset 0. An encoding failure is only logged, and
                // the download thread below still starts.
                LevelParser.loadLevels(this, BizDataManager.currentBiz.getBizid(), "3", "1", "0", "", "", "", "", 10, 0, false, getClass().getSimpleName());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // ThemeClockDownloadTask runs on its own thread and is started only together with the
            // first-page request.
            new Thread(new ThemeClockDownloadTask(this)).start();
            return;
        }
        // Rows that are already held are shown again without a new request.
        showNews();
    }

    /**
     * Creates a new ImageLoader, sets the header title and then loads or shows the news.
     */
    private void setupNews() {
        this.imageLoader = new ImageLoader(this.activity);
        setHeaderTitle(this.modName);
        loadNews();
    }

    /**
     * For an empty list, shows the nothingHere label and sets hasMore on any earlier adapter so no
     * page requests follow. Otherwise, a new adapter is built over newsRows itself, so later
     * additions to that list appear after notify calls.
     */
    private void showNews() {
        if (this.newsRows.size() == 0) {
            ((HomeActivity) getActivity()).hideProgressDialog();
            this.rootView.findViewById(com.paptap.pt257911.R.id.nothingHere).setVisibility(View.VISIBLE);
            NewsAdapter newsAdapter = this.newsAdapter;
            if (newsAdapter != null) {
                newsAdapter.hasMore = true;
            }
        } else {
            this.newsAdapter = new NewsAdapter(this.activity, this.newsRows, this.newsList, new CouponFormCallback(this), new ParamListener(this), new NewsLoadMoreListener(this));
            // Fewer than 10 rows means the first page was short, so hasMore is set and no second
            // page is requested.
            if (this.newsRows.size() < 10) {
                this.newsAdapter.hasMore = true;
            }
            this.newsList.setLayoutManager(new LinearLayoutManager(getContext()));
            this.newsList.setAdapter(this.newsAdapter);
        }
        ((HomeActivity) getActivity()).hideProgressDialog();
    }

    private void appendNews() {
        // Drop the loading placeholder row before adding the next page
        this.newsRows.remove(this.newsRows.size() - 1);
        // After removal, the size equals the placeholder's old index: 11 entries become 10, and
        // index 10 is reported as removed.
        this.newsAdapter.notifyItemRemoved(this.newsRows.size());
        if (this.moreRows != null) {
            // An empty page sets hasMore, so no further page is requested.
            if (this.moreRows.size() > 0) {
                this.newsRows.addAll(this.moreRows);
            } else {
                this.newsAdapter.hasMore = true;
            }
        }
        // A total under 10 rows also stops paging.
        if (this.newsRows.size() < 10) {
            this.newsAdapter.hasMore = true;
        }
        if (this.newsRows != null && this.newsRows.size() > 0) {
            this.lastRecordId = this.newsRows.get(this.newsRows.size() - 1).get("recordID");
        }
        this.newsAdapter.notifyDataSetChanged();
        // loadingMore is cleared only after the new rows and notifications are in place.
        this.newsAdapter.loadingMore = false;
    }

    /**
     * Only code 301 is handled. A reply that arrives while newsRows is null becomes the first
     * page, and any other is appended. A JSON error is only logged and leaves the screen
     * unchanged.
     */
    public void onResult(int serviceCallCode, String serverResponse) {
        if (serviceCallCode == 301) {
            try {
                if (this.newsRows == null) {
                    this.newsRows = parseRows(new JSONObject(serverResponse).getJSONObject("responseData"));
                    showNews();
                } else {
                    this.moreRows = parseRows(new JSONObject(serverResponse).getJSONObject("responseData"));
                    appendNews();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one map per element of the rows array and copies the business id, short name and icon
     * from the current business into each. A missing key throws and stops the loop, but the rows
     * parsed before it are still returned. An absent rows array gives an empty list.
     */
    public LinkedList<HashMap<String, String>> parseRows(JSONObject responseData) {
        LinkedList<HashMap<String, String>> newsRows = new LinkedList<>();
        try {
            JSONArray rows = responseData.getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject info = rows.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                // Server keys are renamed for the adapter; for example, md_row_id becomes recordID
                // and md_head becomes headLine.
                map.put("recordID", info.getString("md_row_id"));
                map.put("bizID", BizDataManager.currentBiz.getBizid());
                map.put("bizShortName", BizDataManager.currentBiz.getBizShortName());
                map.put("bizIcon", BizDataManager.currentBiz.getBizIcon());
                map.put("postTime", info.getString("postTime"));
                map.put("postTime_date", info.getString("md_date"));
                map.put("headLine", info.getString("md_head"));
                map.put("story", info.getString("md_info"));
                map.put("bodyImage", info.getString("md_icon"));
                map.put("ms_view_type", info.getString("md_next_view"));
                map.put("news", info.getString("news"));
                map.put("md_int1", info.getString("md_int1"));
                map.put("md_price", info.getString("md_price"));
                map.put("md_external_type", info.getString("md_external_type"));
                map.put("md_external_id", info.getString("md_external_id"));
                map.put("md_review_score", info.getString("md_review_score"));
                newsRows.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsRows;
    }

    /**
     * Sets the empty-state label's text and theme color up front, so showNews only has to make it
     * visible. Without a connection nothing loads and the activity goes back.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(com.paptap.pt257911.R.layout.frame_news, container, false);
        this.activity = (Activity) this.rootView.getContext();
        this.layoutInflater = inflater;
        this.helper = new DbHelper(this.activity);
        this.newsList = (RecyclerView) this.rootView.findViewById(com.paptap.pt257911.R.id.listNews);
        TextView nothingHere = (TextView) this.rootView.findViewById(com.paptap.pt257911.R.id.nothingHere);
        nothingHere.setText(getResources().getString(com.paptap.pt257911.R.string.menu_label_267));
        nothingHere.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        if (checkInternetConnection() != 0) {
            readArguments();
            setupNews();
        } else {
            ((HomeActivity) getActivity()).goBack(true);
        }

        return this.rootView;
    }

    /**
     * Pauses the base class's web views, when present, together with the fragment.
     */
    public void onPause() {
        if (this.webView != null) {
            this.webView.onPause();
        }
        if (this.videoWebView != null) {
            this.videoWebView.onPause();
        }
        super.onPause();
    }

    /**
     * The theme is reapplied on every resume rather than once at view creation.
     */
    public void onResume() {
        super.onResume();
        applyTheme(false);
    }

    /**
     * Handles serverRequest messages. A responseCode of 1 runs onResult on the UI thread with the
     * caller's requestCode and the server_data string, which holds responseData. Any other code
     * only shows an error toast. A JSON error in the message itself shows the toast, hides the
     * progress dialog and leaves the screen.
     */
    public void onMessage(JSONObject message) {
        try {
            if (message.getString("type").equals("serverRequest")) {
                if (message.getJSONObject("server_data").getInt("responseCode") == 1) {
                    this.activity.runOnUiThread(() -> {
                        try {
                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(this.activity, (ViewGroup) this.activity.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(com.paptap.pt257911.R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(this.activity, (ViewGroup) this.activity.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getString(com.paptap.pt257911.R.string.comunication_error), "error");
            ((HomeActivity) getActivity()).hideProgressDialog();
            ((HomeActivity) getActivity()).goBack(true);
        }
    }
}
