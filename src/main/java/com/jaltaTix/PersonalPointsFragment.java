/*
 * Shows a points screen with balance, referrals and history tabs, built in onCreateView and faded
 * in once populateTabs fills them. Online, onCreateView sends request 1009, and onResult parses
 * friends, the first history page and a popular item before filling the tabs. Offline the tabs are
 * filled at once from stored data. Answers to request 617 append further history pages, with
 * loadingHistory and hasMoreHistory holding the paging state. A receiver for the points broadcast
 * action is registered in onCreateView and removed in onDestroy, and onMessage replays successful
 * server messages into onResult on the UI thread.
 */
package com.jaltaTix;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BadgeHelper;
import app.forms.BizDataHelper;
import app.forms.LevelParser;
import app.forms.PointsShopDialog;
import app.ui.DealsAdapter;

import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.FriendObject;
import com.biz.dataManagement.ItemState;
import com.biz.dataManagement.MembershipObject;
import com.biz.dataManagement.PTBizModData;
import com.global.ContactActions;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPointsFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener
        , WebSocketManager.MessageListener, View.OnClickListener, TabHost.OnTabChangeListener {

    TabHost tabHost;
    FrameLayout tabContent;
    View balanceView;
    View referralsView;
    View historyView;
    LinearLayoutManager historyLayoutManager;
    ProgressBar loadMoreProgress;
    ArrayList<FriendObject> friends;
    TabWidget tabWidget;
    /**
     * Starts empty, so an offline screen shows the no-content text; onResult replaces it with the
     * parsed first page before populateTabs builds the adapter on it.
     */
    ArrayList<ItemState> history = new ArrayList<>();
    /**
     * Cleared once a page of fewer than 10 items arrives, from either the first response or a 617
     * page.
     */
    boolean hasMoreHistory = true;
    /**
     * Reset to false after a page is appended or when a 617 answer fails to parse.
     */
    boolean loadingHistory = false;
    DealsAdapter historyAdapter;
    /**
     * Half the first page's size by integer division: for example 15 items give 7.
     */
    int historyHalfSize;
    TextView pointsBalanceView;
    /**
     * Set from the 1009 response; while null, populateBalance hides the whole popular-item block.
     */
    ItemState popularItem;

    /**
     * Registered in onCreateView for the points broadcast action and unregistered in onDestroy.
     */
    BroadcastReceiver pointsReceiver = new PointsReceiver(this);

    /**
     * Runs at creation and after every tab change, so exactly one tab shows the theme colour 3
     * strip.
     */
    private void setupTabIndicators()
    {
        // Each pass clears every tab's indicator strip and installs a fresh touch listener on
        // every tab view, replacing the one set by the previous call.
        for(int i=0; i<tabHost.getTabWidget().getChildCount(); i++)
        {
            tabHost.getTabWidget().getChildAt(i).setFocusableInTouchMode(true);
            tabHost.getTabWidget().getChildAt(i).setOnTouchListener(new ClickOnTouchUpListener(this));
            ((LinearLayout) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.indicator))
                    .setBackgroundColor(Color.TRANSPARENT);
        }

        ((LinearLayout) tabHost.getCurrentTabView().findViewById(R.id.indicator))
                .setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
    }

    /**
     * Only reached online while the referrals tab is current; the save button asks to start
     * inviting when there are no friends, otherwise to invite more.
     */
    private void updateInviteText() {
        if (friends.size() == 0)
        {
            //add button
            showSaveButton(getResources().getString(R.string.start_inviting));
        }
        else
        {
            showSaveButton(getResources().getString(R.string.invite_more_friends));
        }
    }

    /**
     * Builds one row for friends.get(index): name, points and date are in theme colour 2, titles
     * and the separator in a faded colour 2. index must be within friends.
     */
    private void addFriendRow(LinearLayout layout, int index)
    {
        // Inflated without a parent, so the row takes its layout params from addView.
        View view = activity.getLayoutInflater().inflate(R.layout.personal_zone_friend, null);
        FriendObject friend = friends.get(index);

        TextView name = (TextView) view.findViewById(R.id.friendsName);
        TextView pointTitle = (TextView) view.findViewById(R.id.pointsTitle);
        TextView pointsTakenData = (TextView) view.findViewById(R.id.pointsData);
        TextView dateTitle = (TextView) view.findViewById(R.id.dateTitle);
        TextView dateDate = (TextView) view.findViewById(R.id.dateData);

        ((LinearLayout) view.findViewById(R.id.friendSeparator)).setBackgroundColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        name.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointsTakenData.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        dateDate.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointTitle.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        dateTitle.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        name.setText(friend.getName());
        pointsTakenData.setText(String.format("%s %s", friend.getEarnedPoints(), getResources().getString(R.string.points_gained)));
        dateDate.setText(AppUtils.formatDate(friend.getRegistrationDate()));
        pointTitle.setText(String.format("%s:", getResources().getString(R.string.points)));

        // With a null layout the row is built but never attached.
        if (layout != null)
            layout.addView(view);
    }

    /**
     * Fills the referrals tab; friends is read from stored data only when onResult has not set it,
     * as on the offline path.
     */
    public void buildCategories()
    {
        if (friends == null)
            friends = BizDataHelper.loadFriends(BizDataManager.currentBiz.getBizid());

        ((TextView) referralsView.findViewById(R.id.tabFriendsLabel)).setVisibility(View.GONE);
        LinearLayout catLlayout = (LinearLayout) referralsView.findViewById(R.id.tabFriendsContent);

        // With no friends, an empty-state message is shown with the business short name in place
        // of #bizname#, and the totals bar stays hidden.
        if (friends.size() == 0)
        {
            final View emptyLayout = activity.getLayoutInflater().inflate(R.layout.personal_zone_empty_layout, null);
            TextView emptyMessageView = emptyLayout.findViewById(R.id.textEmptyMessage);
            emptyMessageView.setText(getResources().getString(R.string.no_friends).replace("#bizname#", BizDataManager.currentBiz.getBizShortName()));
            emptyMessageView.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            catLlayout.addView(emptyLayout);
        }
        else
        {
            // The totals bar is shown only when at least one friend exists.
            rootView.findViewById(R.id.totalWrapper).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.totalWrapper).setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            ((TextView) rootView.findViewById(R.id.totalLabel)).setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            ((TextView) rootView.findViewById(R.id.totalEarned)).setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // Sums each friend's earned points while adding their row: friends earning 5, 10 and
            // 20 give 35.
            int totalEarned = 0;

            for (int i=0; i<friends.size(); i++)
            {
                totalEarned += friends.get(i).getEarnedPoints();
                addFriendRow(catLlayout, i);
            }

            ((TextView) rootView.findViewById(R.id.totalEarned)).setText(String.valueOf(totalEarned));
        }
    }

    public void setupHistoryList()
    {
        RecyclerView list = historyView.findViewById(R.id.listBtnList);

        // With no history the list is hidden and the no-content text shown, reworded when offline;
        // the adapter and scroll listener are attached in either case.
        if (history.size() == 0)
        {
            TextView noContent = ((TextView) historyView.findViewById(R.id.noContent));
            noContent.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            noContent.setVisibility(View.VISIBLE);
            if (!AppUtils.isNetworkAvailable()) noContent.setText(R.string.not_available_in_offline);
            list.setVisibility(View.GONE);
        }

        // Built on the history list as it stands now, so onResult must assign history before
        // populateTabs runs, which it does.
        historyAdapter = new DealsAdapter(activity, history, R.layout.layout_points_history, new NoOpUserListener(this), new EmptyCallback(this));
        historyLayoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(historyLayoutManager);
        list.setAdapter(historyAdapter);
        list.addOnScrollListener(new ScrollLoadListener(this));
    }

    /**
     * Order: history, referrals, then balance. The view then fades in from the alpha 0 set in
     * onCreateView. Runs after request 1009 answers, or straight away when offline.
     */
    public void populateTabs()
    {
        setupHistoryList();
        buildCategories();
        populateBalance();
        rootView.animate()
                .alpha(1)
                .setDuration(300);
    }

    /**
     * Fills the balance tab from the current customer's membership, and online the popular item
     * that onResult parsed, if any.
     */
    public void populateBalance()
    {
        TextView pointsBalanceLabel = (TextView) balanceView.findViewById(R.id.pointsBalanceLabel);
        TextView totalGainedLabel = (TextView) balanceView.findViewById(R.id.totalGainedPointsLabel);
        TextView totalGainedValue = (TextView) balanceView.findViewById(R.id.totalGainedPointsValue);

        // Kept in a field because setPointsBalance writes to it later, so setPointsBalance must
        // not run before populateBalance.
        pointsBalanceView = (TextView) balanceView.findViewById(R.id.pointsBalanceLabelValue);
        TextView popularLabel = (TextView) balanceView.findViewById(R.id.popularFromPointsShopLabel);
        TextView popularPrice = (TextView) balanceView.findViewById(R.id.popularPointsShopItemPrice);
        TextView popularName = (TextView) balanceView.findViewById(R.id.popularPointsShopItemName);
        TextView getIt = (TextView) balanceView.findViewById(R.id.getItBtn);
        TextView visitShop = (TextView) balanceView.findViewById(R.id.goToPointsShipBtn);
        ImageView popularImage = (ImageView) balanceView.findViewById(R.id.popularPointsShopItemImage);
        View sep1 = balanceView.findViewById(R.id.color2border);
        View sep2 = balanceView.findViewById(R.id.color4border);

        totalGainedLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointsBalanceLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        totalGainedValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointsBalanceView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // Both figures come from the current customer's membership: getTotalPoints fills the
        // gained label and getCurrentPoints the balance.
        totalGainedValue.setText(((MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget()).getTotalPoints() + "");
        pointsBalanceView.setText(((MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget()).getCurrentPoints() + "");

        // Alpha hex 33 is 51 of 255, about 20% opacity, giving a faint colour 2 line.
        sep1.setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));
        sep2.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        // The popular block is filled only when the device is online and onResult produced an
        // item.
        if (AppUtils.isNetworkAvailable() && popularItem != null)
        {
            popularLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            popularPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
            popularPrice.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            // The item's status is shown as its price, followed by the points suffix string.
            popularPrice.setText(popularItem.getStatus() + getString(R.string.pts));
            popularName.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            popularName.setText(popularItem.getSubtitle());
            getIt.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            visitShop.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            // Both buttons are routed to this fragment's onClick and told apart by view id.
            getIt.setOnClickListener(this);
            visitShop.setOnClickListener(this);

            Picasso.with(activity)
                    .load(popularItem.getImageUrl())
                    .into(popularImage);
        }
        else
        {
            // Offline, or when the payload carried no popular item, the whole popular-item block
            // is hidden, so popularItem is not read.
            popularLabel.setVisibility(View.GONE);
            popularPrice.setVisibility(View.GONE);
            popularName.setVisibility(View.GONE);
            getIt.setVisibility(View.GONE);
            visitShop.setVisibility(View.GONE);
            popularImage.setVisibility(View.GONE);
        }
    }

    /**
     * Calls openHostPage before sending; onResult calls reloadHost once the answer is handled. The
     * request sends all three last-seen ids as 0 and is tagged with code 1009 and this class's
     * simple name.
     */
    public void requestPoints()
    {
        openHostPage("");
        HashMap<String, String> params = new HashMap<>();
        params.put("lastmessageid", "0");
        params.put("lastpushid", "0");
        params.put("lastreminderid", "0");
        BadgeHelper.sendRequest(this, "points", params, 1009, false, PersonalPointsFragment.class.getSimpleName());
    }

    /**
     * Shows a new balance, stores it in the current customer's membership and persists the
     * customer through the box store.
     */
    public void setPointsBalance(String points)
    {
        pointsBalanceView.setText(points);

        ((MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget()).setCurrentPoints(Integer.valueOf(points));

        PaptapApplication.getBoxStore()
                .boxFor(BBCustomerObject.class)
                .put(BizDataManager.currentCustomer);
    }

    @Override
    public void onClick(View view)
    {
        // The three id checks are independent ifs, so a view can match at most one because ids
        // differ.
        if (view.getId() == R.id.btnSaveMainLayout) {
            ContactActions contactActions = new ContactActions(getActivity());
            contactActions.inviteFriend();
        }

        if (view.getId() == R.id.getItBtn)
        {
            // popularItem is non-null here, since getItBtn only gets this listener when an item
            // was shown.
            new PointsShopDialog().show(getActivity(), popularItem);
        }

        if (view.getId() == R.id.goToPointsShipBtn)
        {
            // The module with key 18 must exist, because its name is read below without a null
            // check.
            PTBizModData points = BizDataManager.findModByKey("18");

            // Describes the points shop as a level-1 view of module 18 at row 0, flagged as opened
            // from the personal zone.
            Bundle params2 = new Bundle();
            params2.putString("ms_level_no", "1");
            params2.putString("biz_id", BizDataManager.currentBiz.getBizid());
            params2.putString("row_id", "0");
            params2.putString("modID", "18");
            params2.putString("md_parent", "0");
            params2.putString("ms_view_type", "PointsShop");
            params2.putString("biz_mod_mod_name", points.getBizModName());
            params2.putBoolean("fromPersonalZone", true);

            ((PersonalZonePopUpActivity) getActivity()).openFragment(params2, false, true, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_points_layout, container, false);
        activity = getActivity();
        layoutInflater =  getLayoutInflater();

        tabHost = (TabHost) rootView.findViewById(R.id.tabHost);
        // setup() must come before addTab, since it looks up the tab widget and content frame by
        // their Android ids.
        tabHost.setup();

        tabContent = (FrameLayout)rootView.findViewById(android.R.id.tabcontent);
        tabWidget = (TabWidget) rootView.findViewById(android.R.id.tabs);

        tabWidget.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        // Tabs are added as Balance (0), Referrals (1) and History (2); onTabChanged relies on
        // index 1 being Referrals.
        for (int i=0; i<3; i++)
        {
            switch (i)
            {
                case 0:
                    //Points stats & redeem
                    TabHost.TabSpec spec= tabHost.newTabSpec("Balance");

                    balanceView = layoutInflater.inflate(R.layout.personal_points_info_layout, container, false);
                    // Each content view is added to the tab content frame before setContent,
                    // because TabHost finds that view id inside the frame.
                    tabContent.addView(balanceView);

                    balanceView.findViewById(R.id.pointsMain).setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                    spec.setContent(R.id.pointsMain);

                    View tabView = layoutInflater.inflate(R.layout.personal_points_tab, container, false);
                    TextView tabTitle = (TextView) tabView.findViewById(R.id.tabHeader);
                    tabTitle.setText(R.string.settings_billing);
                    tabTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    spec.setIndicator(tabView);

                    tabHost.addTab(spec);
                    break;
                case 1:
                    //Referrals
                    spec= tabHost.newTabSpec("Referrals");

                    referralsView = layoutInflater.inflate(R.layout.tab_friends, container, false);
                    referralsView.findViewById(R.id.tabFriends).setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                    tabContent.addView(referralsView);

                    spec.setContent(R.id.tabFriends);

                    tabView = layoutInflater.inflate(R.layout.personal_points_tab, container, false);
                    tabTitle = (TextView) tabView.findViewById(R.id.tabHeader);
                    tabTitle.setText(R.string.referrals);
                    tabTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    spec.setIndicator(tabView);

                    tabHost.addTab(spec);
                    break;
                case 2:
                    //History
                    spec= tabHost.newTabSpec("History");

                    historyView = layoutInflater.inflate(R.layout.frame_reviews, container, false);
                    historyView.findViewById(R.id.container_main).setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                    historyView.findViewById(R.id.header).setVisibility(View.GONE);
                    tabContent.addView(historyView);

                    spec.setContent(R.id.container_main);

                    // Held so that appendHistory and the 617 error path can hide the load-more
                    // spinner.
                    loadMoreProgress = (ProgressBar) historyView.findViewById(R.id.loadMoreIndicator);

                    tabView = layoutInflater.inflate(R.layout.personal_points_tab, container, false);
                    tabTitle = (TextView) tabView.findViewById(R.id.tabHeader);
                    tabTitle.setText(R.string.history);
                    tabTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    spec.setIndicator(tabView);

                    tabHost.addTab(spec);
                    break;
            }
        }

        // Set only after all tabs are added, so adding the first tab does not reach onTabChanged.
        tabHost.setOnTabChangedListener(this);
        setupTabIndicators();

        // Online the tabs wait for the 1009 answer; offline they are filled straight away.
        if (AppUtils.isNetworkAvailable())
            requestPoints();
        else
            populateTabs();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.paptap.POINTS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pointsReceiver, filter);

        rootView.setAlpha(0);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so that no broadcasts reach this fragment
        // once it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pointsReceiver);
    }

    @Override
    public void onTabChanged(String s)
    {
        setupTabIndicators();

        // Offline the save layout is left as it is on every tab.
        if (AppUtils.isNetworkAvailable()) {
            if (tabHost.getCurrentTab() == 1) {
                updateInviteText();
            } else {
                // Tabs other than Referrals hide the activity's save layout.
                getActivity().findViewById(R.id.saveMainLayout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResult(int requestCode, String result) {

        // populateTabs and reloadHost run both on success and on a JSON error, so the screen is
        // revealed either way.
        if (requestCode == 1009) {
            try {
                JSONObject response = new JSONObject(result);

                JSONObject data = response.getJSONObject("responseData").getJSONObject("points");
                friends = BizDataHelper.parseFriends(BizDataManager.currentBiz.getBizid(), data.getJSONArray("friends"));
                history = PointsShopDialog.parseItems(data.getJSONArray("history"));
                // Taken from the first page only: 10 items give 5.
                historyHalfSize = history.size() / 2;
                // A first page of fewer than 10 items is treated as the whole history, so paging
                // stops.
                if (history.size() < 10)
                    hasMoreHistory = false;

                // If popular_item is missing, the catch still fills the tabs with the friends and
                // history already parsed.
                popularItem = PointsShopDialog.parseItem(data.getJSONObject("popular_item"));

                populateTabs();
                reloadHost();

            } catch (JSONException e) {
                e.printStackTrace();
                populateTabs();
                reloadHost();
            }
        }

        // 617 answers carry a bare array of further history items in responseData.
        if (requestCode == 617) {
            try {
                JSONObject response = new JSONObject(result);

                ArrayList<ItemState> newList = PointsShopDialog.parseItems(response.getJSONArray("responseData"));
                if (newList.size() < 10)
                    hasMoreHistory = false;

                appendHistory(newList);
            } catch (JSONException e) {
                e.printStackTrace();
                // Hides the spinner and clears loadingHistory so that a later scroll can try
                // again; hasMoreHistory is left as it was.
                loadMoreProgress.setVisibility(View.GONE);
                loadingHistory = false;
            }
        }
    }

    /**
     * Adds a page to the list the adapter was built on, refreshes the adapter, then clears the
     * loading state.
     */
    public void appendHistory(ArrayList<ItemState> newList)
    {
        history.addAll(newList);
        historyAdapter.notifyDataSetChanged();
        loadMoreProgress.setVisibility(View.GONE);
        loadingHistory = false;
    }

    @Override
    public void onMessage(JSONObject message) {
        try {
            // Only serverRequest messages are handled; other message types are ignored.
            if (message.getString("type").equals("serverRequest")) {
                if (message.getJSONObject("server_data").getInt("responseCode") == 1) {
                    // onResult touches views, so it is posted to the UI thread with the caller's
                    // requestCode.
                    activity.runOnUiThread(() -> {
                        try {
                            // server_data is passed back as JSON text, and onResult parses it
                            // again to reach responseData.
                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    // Any responseCode other than 1 shows a communication error toast and does not
                    // call onResult.
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
