/*
 * Shows one customer's record as a tabbed admin screen: a details form plus lists of rewards,
 * orders, coupons, history, groups, meetings and reward cards. onCreateView reads the customer
 * from the arguments, fills the header, and builds the tabs. It then either requests the customer
 * data through BizDataHelper or, if customerData is already set, fills the tabs at once. Server
 * replies come back through onResult, keyed by request id. The fields selectedPosition,
 * selectedOrder, selectedLoyaltyCard, orderStatus, orderNote, codeInput and pendingAction are
 * shared state that must be set before the matching reply or scan result arrives, because onResult
 * and onActivityResult read them without setting them.
 */
package com.lormeDex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizAdminApi;
import app.forms.BizDataHelper;
import app.forms.BizDataParser;
import app.ui.CouponAdapter;
import app.ui.GroupListAdapter2;
import app.ui.HistoryAdapter;
import app.ui.LoyaltyAdapter3;
import app.ui.MeetingListAdapter2;
import app.ui.OrderAdapter;
import devTools.AppUtils;
import devTools.ImageLoader;

import com.biz.dataManagement.RecordItem;
import com.biz.dataManagement.PTCouponObject;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTMeetingObject;
import com.biz.dataManagement.PTOrderObject;
import com.biz.dataManagement.ServerResponse;
import com.global.ScrollListener;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.ScrollViewExt;

/**
 * Implements the listeners used here: clicks on the save and scan buttons, scroll changes of the
 * stats scroll view, and server results through onResult; the many listener objects created below
 * each receive this fragment.
 */
public class CustomerPreviewFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener,
        BizDataHelper.CustomerLoadListener, BizAdminApi.ResultCallback {
    TabHost tabHost;
    /**
     * Stays null until a PUBLISH_REQUEST reply is stored; when it is already set on onCreateView,
     * the tabs are filled from it without a new request.
     */
    ServerResponse customerData;
    HistoryAdapter historyAdapter = null;
    GroupListAdapter2 groupAdapter = null;
    LoyaltyAdapter3 rewardAdapter = null;
    CouponAdapter couponAdapter = null;
    LoyaltyAdapter3 rewardCardAdapter = null;
    OrderAdapter orderAdapter = null;
    MeetingListAdapter2 meetingAdapter = null;
    RecordItem customer;
    /**
     * Kept as a field, unlike most lists, because the LOGOUT_REQUEST reply edits or removes
     * entries by selectedPosition and then refreshes rewardCardAdapter.
     */
    private ArrayList<PTLoyaltyObject> loyaltyCards;
    /**
     * Kept for the same reason as loyaltyCards: the PAYMENT_REQUEST and NOTIFY_REQUEST replies
     * update the entry at selectedPosition.
     */
    private ArrayList<PTOrderObject> orders;
    /**
     * Index into loyaltyCards or orders, depending on which reply is being handled; it must be a
     * valid index of that list when the reply arrives.
     */
    int selectedPosition = 0;
    PTOrderObject selectedOrder;
    PTLoyaltyObject selectedLoyaltyCard;
    /**
     * Index of the shown tab, in the order tabs were added; it starts at 0, so the details tab is
     * selected first.
     */
    int currentTab = 0;
    /**
     * Status id and label to apply to selectedOrder: order status on PAYMENT_REQUEST, payment
     * status on NOTIFY_REQUEST.
     */
    String orderStatus, orderNote;
    /**
     * Made visible after a successful redemption when it has been set; a null value is skipped.
     */
    LinearLayout redeemLayout;
    /**
     * Source of the code sent by redeemCoupon and redeemReward; onActivityResult writes the
     * scanned code here first, so it must exist before either runs.
     */
    EditText codeInput;
    /**
     * Chooses which redemption follows a scan: "coupon" or "reward". The empty default runs
     * neither and keeps the equals calls free of null.
     */
    String pendingAction = "";
    boolean listLoaded = false;

    /**
     * Parses orders from customerData, so it needs the data loaded and rootView inflated; an empty
     * list swaps the list for its placeholder and leaves orderAdapter null.
     */
    private void loadOrders() {
        orders = customerData.parseOrders();
        RecyclerView recyclerView = rootView.findViewById(R.id.listOrders);

        if (orders.size() > 0) {
            orderAdapter = new OrderAdapter(getActivity(), orders, R.layout.admin_preview_order_element, new OrderActionListener2(this),
                    new OrderCallback(this), recyclerView, new SbLoadMoreListener(this));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(orderAdapter);
            recyclerView.addOnScrollListener(new PreviewScrollListener(this));
        } else {
            rootView.findViewById(R.id.listOrders).setVisibility(View.GONE);
            rootView.findViewById(R.id.noOrders).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as loadOrders for the rewards list, but the parsed list is not kept, because no
     * reply edits it afterwards.
     */
    private void loadRewards() {
        ArrayList<PTLoyaltyObject> rewardList = customerData.parseLoyaltyCards();

        if (rewardList.size() > 0) {
            rewardAdapter = new LoyaltyAdapter3(getActivity(), rewardList, R.layout.admin_preview_reward_element,
                    new RedeemPopupListener(this), new LoyaltyObjectListener(this));
            RecyclerView recyclerView = rootView.findViewById(R.id.listRewards);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(rewardAdapter);
            recyclerView.addOnScrollListener(new ScrollVisibilityListener4(this));
        } else {
            rootView.findViewById(R.id.listRewards).setVisibility(View.GONE);
            rootView.findViewById(R.id.noRewards).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counterpart of showSaveBar: it toggles the same two views and sets the spacer to 1 through
     * setSpaceHeight, instead of the settings-based spacing.
     */
    private void hideSaveBar() {
        setSpaceHeight(1);
        rootView.findViewById(R.id.bottom_shade).setVisibility(View.GONE);
        rootView.findViewById(R.id.saveButtonLayout).setVisibility(View.GONE);
    }

    /**
     * Example: on tab 0 or tab 5 the save bar shows; on tab 3 it hides. In both cases the tab
     * labels are then restyled for the current tab.
     */
    final void updateSaveBar() {
        int tab = currentTab;
        // Only tabs outside this set show the save bar
        if (tab != 4 && tab != 1 && tab != 3 && tab != 7 && tab != 2 && tab != 6) {
            showSaveBar();
        } else {
            hideSaveBar();
        }

        highlightCurrentTab();
    }

    /**
     * Saves the groups held by groupAdapter for this customer's code and title. The progress shown
     * here is hidden by onResult, which hides it for every request id. onClick checks that
     * groupAdapter is non-null before calling this.
     */
    private void submitForm3() {
        ((MyApp) getActivity()).showProgress("");
        new BizDataHelper(this).saveCustomerGroups(customer.getCode(), customer.getTitle(), groupAdapter.groups);
    }

    private void showSaveBar() {
        applySpaceFromSettings();
        rootView.findViewById(R.id.bottom_shade).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.saveButtonLayout).setVisibility(View.VISIBLE);
    }

    /**
     * Resets every tab label to 40% black with a clear indicator before styling the current tab;
     * without the reset, the previously selected tab would keep its blue highlight.
     */
    private void highlightCurrentTab() {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.textView);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.adminBlack));
            tv.setAlpha(0.4f);
            tabHost.getTabWidget().getChildAt(i).findViewById(R.id.indicator).setBackgroundColor(Color.TRANSPARENT);

        }

        TextView tv = tabHost.getCurrentTabView().findViewById(R.id.textView);
        tv.setAlpha(1.0f);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        tabHost.getCurrentTabView().findViewById(R.id.indicator).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.adminBlueDark));
    }

    /**
     * Sends the app SKU, an empty string, the code in codeInput and the customer title. When
     * offline, no request is made and an error toast is shown. The LOGIN_REQUEST branch of
     * onResult is the one that reports "redeemed successfully".
     */
    final void redeemCoupon() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp) getActivity()).showProgress("");
            new BizDataHelper(this).redeemCoupon(((MyApp) getActivity()).appData.getSku(), "", codeInput.getText().toString(), customer.getTitle());
        } else {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
        }
    }

    /**
     * Same as redeemCoupon except for the BizDataHelper call; both read codeInput, so it must hold
     * the code typed or scanned.
     */
    final void redeemReward() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp) getActivity()).showProgress("");
            new BizDataHelper(this).redeemReward(((MyApp) getActivity()).appData.getSku(), "", codeInput.getText().toString(), customer.getTitle());
        } else {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
        }
    }

    /**
     * Same pattern as loadRewards, for coupons; couponAdapter stays null when the list is empty.
     */
    private void loadCoupons() {
        ArrayList<PTCouponObject> couponsList = customerData.parseCoupons();
        if (couponsList.size() > 0) {
            couponAdapter = new CouponAdapter(getActivity(), couponsList, R.layout.admin_preview_reward_element,
                    new CouponRedeemListener(this), new CouponNoOpListener(this));
            RecyclerView recyclerView = rootView.findViewById(R.id.listCoupons);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(couponAdapter);
            recyclerView.addOnScrollListener(new ListScrollListener(this));
        } else {
            rootView.findViewById(R.id.listCoupons).setVisibility(View.GONE);
            rootView.findViewById(R.id.noCoupons).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Details, history, rewards and meetings are always filled. Groups, coupons, reward cards and
     * orders are filled only when BizDataParser.hasPermission returns false for their key;
     * otherwise their tab content is hidden. onCreateView uses the same keys to decide whether
     * each tab is added, so the two places must use matching keys.
     */
    private void loadTabs() {
        loadDetails();

        if (!BizDataParser.hasPermission("groups")) {
            loadGroups();
        } else {
            rootView.findViewById(R.id.tabGroups).setVisibility(View.GONE);
        }
        loadHistory();
        loadRewards();
        if (!BizDataParser.hasPermission("coupons")) {
            loadCoupons();
        } else {
            rootView.findViewById(R.id.tabCoupons).setVisibility(View.GONE);
        }
        if (!BizDataParser.hasPermission("loyaltyCards")) {
            loadRewardCards();
        } else {
            rootView.findViewById(R.id.tabRewardCards).setVisibility(View.GONE);
        }
        if (!BizDataParser.hasPermission("shopOrders")) {
            loadOrders();
        } else {
            rootView.findViewById(R.id.tabOrders).setVisibility(View.GONE);
        }
        loadMeetings();
    }

    /**
     * Sets the base form's action names before populating the home tab from the raw response with
     * populateForm.
     */
    private void loadDetails() {
        this.currentAction = "customerDetails";
        this.currentUrlAction = "setCustomerDetails";
        LinearLayout tabHomeContent = rootView.findViewById(R.id.tabHomeContent);

        populateForm(customerData.getResponse(), tabHomeContent);
    }

    /**
     * Builds the groups list from parseNotices; when it is empty, groupAdapter stays null, and
     * onClick then ignores the save button.
     */
    private void loadGroups() {
        ArrayList<com.biz.dataManagement.CustomerGroup> groupList = customerData.parseNotices();
        if (groupList.size() > 0) {
            groupAdapter = new GroupListAdapter2(getActivity(), groupList, R.layout.admin_preview_group_element, new SelectionCallbackListener(this),
                    new ItemDetailCallbackListener(this));
            RecyclerView recyclerView = rootView.findViewById(R.id.listGroups);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(groupAdapter);
            recyclerView.addOnScrollListener(new ListScrollListener3(this));
        } else {
            rootView.findViewById(R.id.listGroups).setVisibility(View.GONE);
            rootView.findViewById(R.id.noGroups).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the history list from parseChatMessages. Only when entries exist is the history label
     * also colored dark blue.
     */
    private void loadHistory() {
        ArrayList<com.biz.dataManagement.ItemSummary> historyList = customerData.parseChatMessages();
        if (historyList.size() > 0) {
            historyAdapter = new HistoryAdapter(getActivity(), historyList, R.layout.admin_preview_history_element,
                    new HistoryItemClickListener(this), new HistoryItemLongClickListener(this));
            RecyclerView recyclerView = rootView.findViewById(R.id.listHistory);
            rootView.findViewById(R.id.tabHistoryLabel).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(historyAdapter);
            recyclerView.addOnScrollListener(new HistoryScrollListener(this));
        } else {
            rootView.findViewById(R.id.listHistory).setVisibility(View.GONE);
            rootView.findViewById(R.id.noHistory).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills loyaltyCards and rewardCardAdapter, which the LOGOUT_REQUEST reply later edits; when
     * the list is empty, both remain unusable for that reply.
     */
    private void loadRewardCards() {
        loyaltyCards = customerData.parseLoyaltyList();
        if (loyaltyCards.size() > 0) {
            rewardCardAdapter = new LoyaltyAdapter3(getActivity(), loyaltyCards, R.layout.admin_preview_reward_element,
                    new PunchPopupCallback(this), new NoOpPunchCallback(this));
            RecyclerView recyclerView = rootView.findViewById(R.id.listRewardCards);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(rewardCardAdapter);
            recyclerView.addOnScrollListener(new SbScrollListener(this));
        } else {
            rootView.findViewById(R.id.listRewardCards).setVisibility(View.GONE);
            rootView.findViewById(R.id.noRewardCards).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as the other lists, for meetings.
     */
    private void loadMeetings() {
        ArrayList<PTMeetingObject> meetingList = customerData.parseMeetings();
        if (meetingList.size() > 0) {
            meetingAdapter = new MeetingListAdapter2(getActivity(), meetingList, R.layout.admin_preview_meeting_element,
                    new PtMeetingListener(this), new MeetingItemListener(this));
            RecyclerView recyclerView = rootView.findViewById(R.id.listMeetings);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(meetingAdapter);
            recyclerView.addOnScrollListener(new ScrollControlListener(this));
        } else {
            rootView.findViewById(R.id.listMeetings).setVisibility(View.GONE);
            rootView.findViewById(R.id.noMeetings).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header rather than sending anything. The text views get getCategory and
     * getImageUrl as they stand, and the avatar is loaded. Example: with customer code 42 and name
     * " a.jpg ", the path is built as the paptapUrl preference followed by /cust_pic/42/a.jpg,
     * passed through resolveImageUrl and cached under "customers/42" at 30 by 30, with the avatar
     * drawable as the fallback.
     */
    public void submitForm() {
        ImageLoader imageLoader = new ImageLoader(getActivity());
        pendingCount = rootView.findViewById(R.id.nameWrapper).getMeasuredHeight();
        ((TextView) rootView.findViewById(R.id.customerName)).setText(customer.getCategory());
        ((TextView) rootView.findViewById(R.id.emailText)).setText(customer.getImageUrl());
        ImageView imgButton = rootView.findViewById(R.id.imgButton);
        try {
            // Image errors are printed and swallowed, so the toolbar setup below still runs when
            // loading throws.
            imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/cust_pic/%s/%s", AppUtils.getPreference("paptapUrl", getActivity()),
                    customer.getCode(), customer.getName().trim()), customer.getName().trim()),
                    getActivity(), imgButton, String.format("customers/%s", customer.getCode()), 30, 30, R.drawable.avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MyApp) getActivity()).toolbarLabelInner.setAlpha(0);
        ((MyApp) getActivity()).toolbarLabelInner.setText(customer.getCategory());
        ((MyApp) getActivity()).toolbarLabelInner.setTextColor(ContextCompat.getColor(getContext(), R.color.adminFormLabel));

        // The toolbar label and small icon start at alpha 0. The small icon's tag holds the same
        // image path that is used to load it.
        AppUtils.tintImage(((MyApp) getActivity()).arrowBack, ContextCompat.getColor(getContext(), R.color.adminFormLabel));
        String logPath = AppUtils.resolveImageUrl(String.format("%s/cust_pic/%s/%s",
                AppUtils.getPreference("paptapUrl", getContext()), customer.getCode(), customer.getName().trim()), customer.getName().trim());
        ((MyApp) getActivity()).smallIcon.setAlpha(0.0f);
        ((MyApp) getActivity()).smallIcon.setVisibility(View.VISIBLE);
        ((MyApp) getActivity()).smallIcon.setTag(logPath);

        try {
            imageLoader.loadImage(logPath, getActivity(), ((MyApp) getActivity()).smallIcon, String.format("customers/%s", customer.getCode()), 30, 30, R.drawable.avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 1 and 3 are this screen's own values, and requestCode is not checked. Code
        // 1 carries the scanned "code", which is put in codeInput and then redeemed according to
        // pendingAction. Code 3 asks the user for camera permission.
        if (resultCode == 1) {
            Log.v("ff", data.getStringExtra("code"));
            codeInput.setText(data.getStringExtra("code"));
            if (pendingAction.equals("coupon"))
                redeemCoupon();
            if (pendingAction.equals("reward"))
                redeemReward();
        }

        if (resultCode == 3) {
            AppUtils.showSnackbar(rootView, getResources().getString(R.string.grant_camera_permission));
        }
    }

    @Override
    public void onClick(final View v) {

        // Saving only acts on tab 5. With every optional tab present, that is the groups tab. The
        // button stays unclickable until onResult re-enables it for request id 0 or SHARE_REQUEST.
        if (v.getId() == R.id.btn_save_form) {
            if (currentTab == 5) {
                // Without a groups list (no groups, or no groups tab) there is nothing to save.
                if (groupAdapter == null)
                    return;
                isSaving = true;
                v.setClickable(false);
                submitForm3();
            }
        }

        // Opens the scanner with request code 1; its result arrives in onActivityResult.
        if (v.getId() == R.id.qr) {
            startActivityForResult(new Intent(getContext(), ScannerActivity.class), 1);
        }
        // Runs for every click, including the save button, after the handling above.
        super.onClick(v);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // rootView and container are set before super.onCreateView; createTabIndicator later
        // inflates against the stored container.
        rootView = inflater.inflate(R.layout.admin_preview_customer_fragment, container, false);
        this.container = container;
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        bundle.getString("mType");
        // The customer must be passed as the serializable "customer_data" argument; every later
        // step reads its code, title and name.
        customer = (RecordItem) bundle.getSerializable("customer_data");

        ((MyApp) getActivity()).setHeaderMode(true, false);
        ((MyApp) getActivity()).showHeader();
        ((MyApp) getActivity()).hideAdminItems();

        // Fills the header from the customer before the tabs are built.
        submitForm();
        getActivity().findViewById(R.id.fab).setVisibility(View.GONE);
        final LinearLayout btn_save_form = rootView.findViewById(R.id.btn_save_form);
        btn_save_form.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
        btn_save_form.setOnClickListener(this);
        btn_save_form.setOnTouchListener(new TouchFocusListener(this));
        AppUtils.tintImage((ImageView) (getActivity().findViewById(R.id.btnOkPopUp)), ContextCompat.getColor(getContext(), R.color.white));
        AppUtils.tintImage((ImageView) (getActivity().findViewById(R.id.btnClosePopUp)), ContextCompat.getColor(getContext(), R.color.white));

        tabHost = rootView.findViewById(R.id.tabHost);
        // Required before addTab on a TabHost that is not hosted in a TabActivity.
        tabHost.setup();

        // Tab 1
        TabHost.TabSpec detailsTab = tabHost.newTabSpec("details");
        detailsTab.setContent(R.id.tabDetails);
        detailsTab.setIndicator(createTabIndicator(getResources().getString(R.string.menu_label_397)));
        tabHost.addTab(detailsTab);

        // Tab indexes follow the order tabs are added. With every optional tab added, the order is
        // details 0, benefits 1, orders 2, coupons 3, history 4, groups 5, meetings 6, reward
        // cards 7. Leaving out an optional tab moves each later tab down by one index.
        TabHost.TabSpec rewardTab = tabHost.newTabSpec("benefits");
        rewardTab.setContent(R.id.tabRewards);
        rewardTab.setIndicator(createTabIndicator(getResources().getString(R.string.menu_label_379)));
        tabHost.addTab(rewardTab);

        if (!BizDataParser.hasPermission("shopOrders")) {
            TabHost.TabSpec orderTab = tabHost.newTabSpec("orders");
            orderTab.setContent(R.id.tabOrders);
            orderTab.setIndicator(createTabIndicator(getResources().getString(R.string.menu_label_277)));
            tabHost.addTab(orderTab);
        }

        if (!BizDataParser.hasPermission("coupons")) {
            TabHost.TabSpec couponsTab = tabHost.newTabSpec("coupons");
            couponsTab.setContent(R.id.tabCoupons);
            couponsTab.setIndicator(createTabIndicator(getResources().getString(R.string.coupons)));
            tabHost.addTab(couponsTab);
        }

        TabHost.TabSpec historyTab = tabHost.newTabSpec("history");
        historyTab.setContent(R.id.tabHistory);
        historyTab.setIndicator(createTabIndicator(getResources().getString(R.string.ricent_activit)));
        tabHost.addTab(historyTab);

        if (!BizDataParser.hasPermission("groups")) {
            TabHost.TabSpec groupTab = tabHost.newTabSpec("groups");
            groupTab.setContent(R.id.tabGroups);
            groupTab.setIndicator(createTabIndicator(getResources().getString(R.string.groups)));
            tabHost.addTab(groupTab);
        }

        TabHost.TabSpec meetingTab = tabHost.newTabSpec("meetings");
        meetingTab.setContent(R.id.tabMeetings);
        meetingTab.setIndicator(createTabIndicator(getResources().getString(R.string.meetings)));
        tabHost.addTab(meetingTab);

        if (!BizDataParser.hasPermission("loyaltyCards")) {
            TabHost.TabSpec tab1 = tabHost.newTabSpec("reward_cards");
            tab1.setContent(R.id.tabRewardCards);
            // Reward card labels may contain a newline, which is flattened so the tab title stays
            // on one line.
            tab1.setIndicator(createTabIndicator(getResources().getString(R.string.reward_cards).replace("\n", " ")));
            tabHost.addTab(tab1);
        }

        // The listener is set first, then the saved tab is selected. updateSaveBar is called
        // directly, so the save bar and tab styling match the starting tab without waiting for a
        // tab-change callback.
        tabHost.setOnTabChangedListener(new TabChangeListener2(this));
        tabHost.setCurrentTab(currentTab);
        updateSaveBar();
        ((ScrollViewExt) rootView.findViewById(R.id.statsScroll)).setScrollViewListener(this);

        // On first display the data is requested; the PUBLISH_REQUEST branch of onResult stores
        // the ServerResponse and calls loadTabs. Cached data skips the request.
        if (customerData == null) {
            applySpaceFromSettings();
            new BizDataHelper(this).loadCustomerData(customer.getCode(), customer.getSubtitle());
        } else {
            loadTabs();
        }
        ((MyApp) getActivity()).hideAdminItems();

        return rootView;
    }

    /**
     * Restores the members title and resets the header that onCreateView switched into header
     * mode.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).setTitle(getResources().getString(R.string.members));
        ((MyApp) getActivity()).resetHeader();
    }

    /**
     * Inflates a label-only tab view in the semibold font; highlightCurrentTab later restyles its
     * textView and indicator children.
     */
    private View createTabIndicator(String title) {
        // container supplies layout parameters for the indicator without attaching it,
        // because TabHost adds it itself.
        View tabIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout_no_img,
                container, false);
        TextView tvTitle = tabIndicator.findViewById(R.id.textView);
        tvTitle.setTypeface(semiboldFont);
        tvTitle.setText(title);

        return tabIndicator;
    }


    /**
     * The vertical offset t drives the header. At the very top, the shade is hidden and
     * onVisibilityRefreshed runs. At any other offset, the shade is shown and the offset is passed
     * to onSelectionChanged.
     */
    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int l, int t, int oldl, int oldt) {
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", l, t, oldl, oldt));
        if (t == 0) {
            hideHeaderShade();
            onVisibilityRefreshed();
        } else {
            showHeaderShade();
            onSelectionChanged(t);
        }

        int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
    }


    /**
     * Replies arriving after the fragment has left its activity are ignored entirely. Otherwise
     * progress is hidden first, whatever the request id.
     */
    @Override
    public void onResult(int requestId, Object result) {
        if (getActivity() != null) {
            ((MyApp) getActivity()).hideProgress();
            // Id 0 carries an error message string; the save button is re-enabled so the user can
            // retry.
            if (requestId == 0) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), (String) result, "error", false);
                rootView.findViewById(R.id.btn_save_form).setClickable(true);
            }
            if (requestId == PUBLISH_REQUEST) {
                customerData = (ServerResponse) result;
                loadTabs();
            }
            if (requestId == SHARE_REQUEST) {
                AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved),
                        R.color.white, Color.BLUE);
                rootView.findViewById(R.id.btn_save_form).setClickable(true);
            }

            // The reply is JSON. Result "1" means the redemption succeeded: the popup is closed
            // and a snackbar is shown. A missing "result" or "message" key throws JSONException,
            // which is only printed, so no feedback appears.
            if (requestId == LOGIN_REQUEST) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("result").equals("1")) {
                        if (redeemLayout != null) redeemLayout.setVisibility(View.VISIBLE);
                        ((MyApp) getActivity()).closePopup();
                        AppUtils.showSnackbar(rootView, getResources().getString((R.string.redeemed_successfully)));

                    } else {
                        // The server's "message" names a string resource in this package; an
                        // unknown name is shown as it is.
                        int msgRes = getActivity().getResources().getIdentifier(jsonObject.getString("message"), "string",
                                getActivity().getPackageName());

                        AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                                msgRes != 0 ? getResources().getString(msgRes) : jsonObject.getString("message"), "error", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Punch reply. Any result other than "0" counts as success, and the stamp count is the
            // card's stamp string plus one, for example "4" becoming 5; the stamps must therefore
            // hold an integer string. Result "2" removes the card at selectedPosition instead of
            // counting. Result "3" also stores "message" as the customer card id.
            if (requestId == LOGOUT_REQUEST) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (!jsonObject.getString("result").equals("0")) {
                        int stamps = Integer.parseInt(selectedLoyaltyCard.getStamps()) + 1;
                        if (jsonObject.getString("result").equals("2")) {
                            // A fully punched card leaves the list, so the adapter is refreshed
                            // after the removal.
                            loyaltyCards.remove(selectedPosition);
                            rewardCardAdapter.notifyDataSetChanged();
                            AppUtils.showSnackbar(rootView, getResources().getString((R.string.fully_punched)));

                        } else if (jsonObject.getString("result").equals("3")) {
                            selectedLoyaltyCard.setStamps(String.valueOf(stamps));
                            loyaltyCards.get(selectedPosition).setStamps(String.valueOf(stamps));
                            selectedLoyaltyCard.setCustomerCardId(jsonObject.getString("message"));
                            loyaltyCards.get(selectedPosition).setCustomerCardId(jsonObject.getString("message"));
                            rewardCardAdapter.notifyDataSetChanged();
                            AppUtils.showSnackbar(rootView, getResources().getString((R.string.punched_successfully)));

                        } else {
                            selectedLoyaltyCard.setStamps(String.valueOf(stamps));
                            loyaltyCards.get(selectedPosition).setStamps(String.valueOf(stamps));
                            rewardCardAdapter.notifyDataSetChanged();
                            AppUtils.showSnackbar(rootView, getResources().getString((R.string.punched_successfully)));
                        }
                        ((MyApp) getActivity()).closePopup();

                    } else {
                        // Failure text comes from the resource named by "message", with the raw
                        // message shown when no such resource exists.
                        int msgRes = getActivity().getResources().getIdentifier(jsonObject.getString("message"), "string",
                                getActivity().getPackageName());
                        AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                                msgRes != 0 ? getResources().getString(msgRes) : jsonObject.getString("message"), "error", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The reply content is not checked. The status values prepared earlier are applied to
            // both selectedOrder and the list entry at selectedPosition, and then the order list
            // is refreshed.
            if (requestId == PAYMENT_REQUEST) {
                ((MyApp) getActivity()).closePopup();
                selectedOrder.setOrderStatus(orderStatus);
                selectedOrder.setOrderStatusName(orderNote);
                orders.get(selectedPosition).setOrderStatus(orderStatus);
                orders.get(selectedPosition).setOrderStatusName(orderNote);
                orderAdapter.notifyDataSetChanged();
                AppUtils.showSnackbar(rootView, getResources().getString((R.string.forms_saved)));
            }
            // Result "1" applies orderStatus and orderNote to the payment status fields instead of
            // the order status. Otherwise the resource named by "message" is shown, and here there
            // is no raw-text fallback.
            if (requestId == NOTIFY_REQUEST) {
                ((MyApp) getActivity()).closePopup();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("result").equals("1")) {
                        selectedOrder.setPaymentStatusId(orderStatus);
                        selectedOrder.setPaymentStatus(orderNote);
                        orders.get(selectedPosition).setPaymentStatusId(orderStatus);
                        orders.get(selectedPosition).setPaymentStatus(orderNote);
                        orderAdapter.notifyDataSetChanged();
                        AppUtils.showSnackbar(rootView, getResources().getString((R.string.forms_saved)));
                    } else {
                        int msgRes = getActivity().getResources().getIdentifier(jsonObject.getString("message"), "string",
                                getActivity().getPackageName());
                        AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                                getResources().getString(msgRes), "error", false);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }
    }
}
