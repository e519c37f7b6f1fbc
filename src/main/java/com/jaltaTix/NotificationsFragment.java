/*
 * Shows the current business's notification list. On create it reads the notifications stored
 * locally for that business, newest send time first, and only requests the featured list from the
 * server when that store is empty and the network is up. Replies reach onResult, either directly
 * or through onMessage, which replays successful server messages on the UI thread; request code
 * 1010 carries the first page and 1011 each further page. Both paths feed the notifications list
 * shared with the adapter, built by buildCategories or grown by appendNotifications. Tapping an
 * item routes it to a popup, back to the calling activity, or into a fragment of the host.
 */
package com.jaltaTix;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BadgeHelper;
import app.forms.PushNotificationHelper;
import app.ui.NotificationListAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTNotificationObject;
import com.biz.dataManagement.PTNotificationObjectEntityInfo;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, WebSocketManager.MessageListener, NotificationListAdapter.NotificationClickListener {
    /**
     * Backing list shared with the adapter: appendNotifications grows it in place, while a 1010
     * reply replaces it with a new list before buildCategories makes a new adapter for it.
     */
    ArrayList<PTNotificationObject> notifications;
    NotificationListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Cleared once a page holds fewer than 20 items, which is taken as the last page; for example
     * a page of 13 sets it false.
     */
    boolean hasMore = true;
    /**
     * Reset to false by appendNotifications once a page has been added.
     */
    boolean loading = false;
    ProgressBar progressBar;

    /**
     * Half the size of the first server page, rounded down by integer division; 25 items give 12.
     */
    int halfCount;

    /**
     * Binds the current notifications to the RecyclerView; an empty list shows the noContent view
     * and hides the list, but the adapter and scroll listener are still attached.
     */
    public void buildCategories() {
        final RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.listBtnList);

        if (notifications.size() == 0) {
            ((TextView) this.rootView.findViewById(R.id.noContent)).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        adapter = new NotificationListAdapter(notifications, getLayoutInflater(), this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Paging is driven from scroll events through PushScrollListener, which is given this
        // fragment.
        recyclerView.addOnScrollListener(new PushScrollListener(this));
    }

    /**
     * Requests the first page with all three last-seen ids set to "0" under request code 1010;
     * openHostPage is called first, and every 1010 reply, parsed or not, ends in reloadHost.
     */
    public void loadFeatured() {
        this.openHostPage("");
        HashMap<String, String> lastNotifications = new HashMap<String, String>();
        lastNotifications.put("lastmessageid", "0");
        lastNotifications.put("lastpushid", "0");
        lastNotifications.put("lastreminderid", "0");
        BadgeHelper.sendRequest(this, "push", lastNotifications, 1010, false, NotificationsFragment.class.getSimpleName());
    }

    /**
     * Both request codes parse responseData.push.featured from the reply; any other code is
     * ignored.
     */
    @Override
    public void onResult(final int reqID, final String result) {

        ArrayList<PTNotificationObject> newArrivals;

        //Load Featured
        if (reqID == 1010) {
            try {
                // A missing key at any level throws JSONException, which skips buildCategories but
                // still calls reloadHost, so whatever list was there before stays.
                JSONArray featuredArray = new JSONObject(result).getJSONObject("responseData").getJSONObject("push").getJSONArray("featured");
                this.notifications = PushNotificationHelper.parsePushNotifications(BizDataManager.currentBiz.getBizid(), featuredArray);
                halfCount = notifications.size() / 2;
                // Fewer than 20 items means no further page: 7 items clear hasMore, while exactly
                // 20 keep it true.
                if (notifications.size() < 20) {
                    hasMore = false;
                }
                this.buildCategories();
                reloadHost();
            } catch (JSONException e) {
                e.printStackTrace();
                reloadHost();
            }
        }

        //Load More
        if (reqID == 1011) {
            try {
                // New items are appended rather than replacing the list, so the adapter made by
                // buildCategories must already exist before a 1011 reply arrives.
                JSONArray featuredArray = new JSONObject(result).getJSONObject("responseData").getJSONObject("push").getJSONArray("featured");
                newArrivals = PushNotificationHelper.parsePushNotifications(BizDataManager.currentBiz.getBizid(), featuredArray);
                this.appendNotifications(newArrivals);
                reloadHost();
            } catch (JSONException e) {
                e.printStackTrace();
                reloadHost();
            }
        }
    }

    /**
     * The stored list is shown at once when offline or when the store has items; only an empty
     * store while online triggers loadFeatured, whose reply builds the list later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frame_reviews, container, false);
        this.activity = this.getActivity();

        // The load-more indicator is hidden again by appendNotifications when a page arrives.
        progressBar = (ProgressBar) rootView.findViewById(R.id.loadMoreIndicator);

        QueryBuilder<PTNotificationObject> builder = PaptapApplication.getBoxStore().boxFor(PTNotificationObject.class).query();
        // The business id string is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException here.
        builder.equal(PTNotificationObjectEntityInfo.pushBizId, (long) Integer.valueOf(BizDataManager.currentBiz.getBizid()).intValue());
        // In ObjectBox the order flag 1 means descending, so the newest send time comes first.
        builder.order(PTNotificationObjectEntityInfo.sendTime, 1);
        this.notifications = (ArrayList<PTNotificationObject>) builder.build().find();

        if (AppUtils.isNetworkAvailable()) {
            if (this.notifications.size() == 0) {
                this.loadFeatured();
            } else {
                this.buildCategories();
            }
        } else {
            this.buildCategories();
        }

        // The header view of the inflated layout is hidden for this screen.
        rootView.findViewById(R.id.header).setVisibility(View.GONE);

        return this.rootView;
    }

    /**
     * Adds a further page in place and refreshes the whole adapter; the same under-20 rule as the
     * first page clears hasMore, and the indicator is hidden and loading reset.
     */
    public void appendNotifications(ArrayList<PTNotificationObject> newNotifications) {
        if (newNotifications.size() < 20) {
            hasMore = false;
        }
        this.notifications.addAll(newNotifications);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void onMessage(final JSONObject response) {
        try {
            // Only messages of type serverRequest are handled; any other type is dropped without
            // notice.
            if (response.getString("type").equals("serverRequest")) {
                // A responseCode of 1 counts as success; any other code shows a
                // communication-error toast and nothing is loaded.
                if (response.getJSONObject("server_data").getInt("responseCode") == 1) {
                    // onResult creates and updates views, so it is posted to the UI thread.
                    this.activity.runOnUiThread(() -> {
                        try {
                            int requestCode = response.getJSONObject("caller").getInt("requestCode");
                            // On Android, getString on a nested object returns its JSON text,
                            // which onResult parses again, so server_data must itself hold
                            // responseData.
                            String result = response.getString("server_data");
                            onResult(requestCode, result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(this.activity, (ViewGroup) this.activity.findViewById(R.id.custom_toast_layout_id), this.getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            // A malformed message shows an error, then tries to close the progress dialog and
            // leave the screen; failures there, such as a host that is not a HomeActivity,
            // are ignored.
            AppUtils.showToast(this.activity, (ViewGroup) this.rootView.findViewById(R.id.custom_toast_layout_id), this.getResources().getString(R.string.comunication_error), "error");
            try {
                ((HomeActivity) this.getActivity()).hideProgressDialog();
                ((HomeActivity) this.getActivity()).goBack(true);
            } catch (Exception ex) {
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(PTNotificationObject notification, final int position) {

        String targetID;
        // Uses the push's own id unless it is empty or "0"; then the open time is used instead.
        if (!AppUtils.isEmpty(String.valueOf(notification.getPushId())) && !String.valueOf(notification.getPushId()).equals("0")) {
            targetID = String.valueOf(notification.getPushId());
        } else {
            targetID = String.valueOf(notification.getOpenTime());
        }

        Bundle bundle = new Bundle();
        bundle.putString("Layout", "push");
        // Empty fields fall back to defaults: open view "Info", module "29", and level "1" below.
        bundle.putString("ms_view_type", AppUtils.isEmpty(notification.getOpenView()) ? "Info" : notification.getOpenView());
        bundle.putString("modID", AppUtils.isEmpty(notification.getModId()) ? "29" : notification.getModId());
        bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
        bundle.putString("biz_num_mod", this.bizNumMod);
        bundle.putString("md_parent", targetID);
        bundle.putString("biz_mod_mod_name", notification.getPushBizName());
        bundle.putString("frompush", "1");

        // For module ids "26" and "6" the level is always "2"; "9" and every other module use the
        // notification's level, or "1" when it is empty.
        if ("26".equals(notification.getModId()) || "6".equals(notification.getModId()) || "9".equals(notification.getModId())) {
            bundle.putBoolean("fromPersonalZone", false);
            if (notification.getModId().equals("26") || notification.getModId().equals("6")) {
                bundle.putString("ms_level_no", "2");
            } else {
                bundle.putString("ms_level_no", AppUtils.isEmpty(notification.getLevel()) ? "1" : notification.getLevel());
            }
        } else {
            bundle.putBoolean("fromPersonalZone", true);
            bundle.putString("ms_level_no", AppUtils.isEmpty(notification.getLevel()) ? "1" : notification.getLevel());
        }

        // Marking as opened and opening both need the network; offline, only a toast with the
        // business name is shown.
        if (AppUtils.isNetworkAvailable(this.activity)) {
            PushNotificationHelper.markPushOpened(targetID);
        }

        if (AppUtils.isNetworkAvailable(this.activity)) {
            // The type is checked before the module id: types "6" and "7" open PopUp with a
            // slide-up animation, and "-1" or "10" only toast the business name, whatever the
            // module.
            if (notification.getType().equals("6") || notification.getType().equals("7")) {
                Intent i = new Intent(this.activity, PopUp.class);
                i.putExtras(bundle);
                this.startActivity(i);
                this.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            } else if (notification.getType().equals("-1") || notification.getType().equals("10")) {
                AppUtils.showToast(this.getActivity(), (ViewGroup) this.getActivity().findViewById(R.id.custom_toast_layout_id), notification.getPushBizName(), "error", false);
            } else if ("26".equals(notification.getModId()) || "6".equals(notification.getModId()) || "9".equals(notification.getModId())) {
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Result code 1116 carries the bundle back to the activity that started this one,
                // and this activity then closes.
                this.activity.setResult(1116, intent);
                this.activity.finish();
            } else {
                ((PersonalZonePopUpActivity) this.getActivity()).openFragment(bundle, false, true, true);
            }
        } else {
            AppUtils.showToast(this.getActivity(), (ViewGroup) this.getActivity().findViewById(R.id.custom_toast_layout_id), notification.getPushBizName(), "error", false);
        }
    }
}
