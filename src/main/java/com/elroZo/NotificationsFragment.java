package com.elroZo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.PTNotificationObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

// -------------------------------------------------------------------------
/**
 *  The notifications screen
 */
public class NotificationsFragment extends BaseMarketFragment implements
    devTools.HttpRequestTask.HttpResponseListener
{
// ----------------------------------------------------------
    int offset;
    /**
     * Holds the loaded notifications. While a further page is pending it ends with a null loading
     * entry. The adapter works on this same list.
     */
    ArrayList<PTNotificationObject> notifications;
    NotificationListAdapter adapter;

    /**
     * Public constructor
     */
    public NotificationsFragment()
    {
        this.notifications = new ArrayList<PTNotificationObject>();
    }


// ----------------------------------------------------------
    private void showNotifications()
    {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(
            R.id.notificationsList);

        // The first page replaces the list. An empty page shows the no-results text instead.
        if (this.notifications.size() > 0)
        {
            // offset becomes the next startRow; for example, a first page of 10 makes the next
            // request start at row 10.
            this.offset = this.notifications.size();
            // A fresh adapter is built for every first page. Later appends reach it because it
            // holds this same list.
            this.adapter = new NotificationListAdapter(this.getActivity(),
                this.notifications,
                R.layout.market_notification_layout,
                new NotificationClickListener(this),
                new NotificationLongClickListener(this),
                recyclerView,
                new LoadMoreListener(this));
            this.adapter.sortOrder = ((MarketActivity) this.getActivity()).
                marketData;
            recyclerView.setLayoutManager(
                new LinearLayoutManager(this.getContext()));
            recyclerView.setAdapter(this.adapter);
            recyclerView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.noSearchResult).setVisibility(View.GONE);
        }
        else
        {
            rootView.findViewById(R.id.notificationsList).setVisibility(
                View.GONE);
            TextView noSearchResult = ((TextView) rootView.findViewById(
                R.id.noSearchResult));
            noSearchResult.setText(this.getResources().getString(
                R.string.menu_label_267));

            rootView.findViewById(R.id.noSearchResult).setVisibility(
                View.VISIBLE);
        }
    }


    // ----------------------------------------------------------
    /**
     * Show the UI objects in this View
     *
     * @param inflater The Android.view.LayoutInflater object to be used to
     * inflate the View.
     * @param container The parent View that this fragment's UI should be
     * attached to.
     * @param savedInstanceState The saved instance state of this fragment.
     *
     * @return The inflated fragment UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.market_notification_frame,
            container, false);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        ((MarketSimple) getActivity()).setSupportActionBar(toolbar);

        if (((MarketSimple) getActivity()).getSupportActionBar() != null)
        {
            ((MarketSimple) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(
                false);
        }

        // Code 16 loads the first page from row 0. Further pages use code 9 through
        // LoadMoreListener.
        this.requestPage(0, 16);
        return rootView;
    }


    // ----------------------------------------------------------
    /**
     * Called when the fragment is paused
     */
    @Override
    public void onPause()
    {
        super.onPause();
    }


    /**
     * Appends list of notifications
     *
     * @param notifications the list of notifications to append
     */
    private void appendNotifications(ArrayList<PTNotificationObject>
        notifications)
    {
        // Remove the loading placeholder from the end of the list first
        if (this.notifications.size() > 0)
        {
            // Assumes the last entry is the null row added by LoadMoreListener. After removal the
            // size equals the removed index.
            this.notifications.remove(this.notifications.size() - 1);
            this.adapter.notifyItemRemoved(this.notifications.size());
        }

        // A null page only drops the loading row and leaves adapter.loading unchanged.
        if (notifications != null)
        {
            for (PTNotificationObject notification : notifications)
            {
                // offset grows by one per appended item, so the next request continues after the
                // last row.
                this.offset++;
                this.notifications.add(notification);
            }

            this.adapter.notifyDataSetChanged();
            this.adapter.loading = false;
        }
    }


    /**
     * Requests a page of notifications starting at the given offset
     *
     * @param offset Offset value
     * @param code Request code
     */
    void requestPage(int offset, int code)
    {
        if (devTools.AppUtils.isNetworkAvailable(this.getActivity()))
        {
            // Only the first page shows the full loading view; further pages rely on the list's
            // loading row.
            if (code == 16)
            {
                ((MarketActivity) this.getActivity()).showLoading();
            }

            // offset is sent as startRow. code comes back as requestCode in onResult.
            new devTools.HttpRequestTask(code, this,
                this.getActivity()).execute(String.format(
                    "%s/api/app_market.php?action=%s&startRow=%s",
                    devTools.AppUtils.getPreference("paptapUrl",
                        this.getActivity()),
                        "getNotifications",
                        offset),
                null);
        }
        else
        {
            this.showNoInternet(false);
        }
    }

    /**
     * Event handler for the result of a request
     *
     * @param requestCode the request code
     * @param response the response body
     */
    @Override
    public void onResult(int requestCode, String response)
    {
        // 16 replaces the list and rebuilds the adapter; 9 appends. On a JSON failure the list
        // stays as it was apart from a further page's loading row, and super.onResult still runs.
        // Other codes are ignored.
        if (requestCode == 16)
        {
            try
            {
                ArrayList<PTNotificationObject> notifications =
                    app.forms.BizJsonParser.parseNotifications(
                        new JSONArray(response));
                this.notifications = notifications;
                this.showNotifications();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            super.onResult(requestCode, response);
        }

        if (requestCode == 9)
        {
            try
            {
                ArrayList<PTNotificationObject> notifications =
                    app.forms.BizJsonParser.parseNotifications(
                        new JSONArray(response));
                this.appendNotifications(notifications);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                this.appendNotifications(new ArrayList<PTNotificationObject>());
            }

            super.onResult(requestCode, response);
        }
    }
}
