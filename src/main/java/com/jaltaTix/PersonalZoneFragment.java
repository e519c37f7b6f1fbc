/*
 * Shows a customer's personal zone: membership name and points, themed shortcut tiles, and a
 * cycling pager of cards that are either level items (products, coupons, point-shop items,
 * classes, services) or multi-use items (punch passes, subscriptions). onCreateView themes and
 * wires the views, then either asks LevelParser for level data or builds the pager directly when
 * membership is already known. Server replies come through onMessage, which forwards successful
 * ones to onResult keyed by request code. Tapping a card routes by its external type to another
 * screen, a point-shop dialog, or a class-booking flow whose state lives in bookingData, meeting,
 * addToCalendar, bookingComment and selectedIndex. Points changes arrive through a local broadcast
 * receiver that is registered in onCreateView and unregistered in onDestroy.
 */
package com.jaltaTix;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.forms.ApiClient;
import app.forms.BizAdminApi;
import app.forms.BizDataHelper;
import app.forms.LevelParser;
import app.forms.MultiUseApi;
import app.forms.PointsShopDialog;
import app.forms.PopupHelper;
import app.ui.BizCardPagerAdapter;
import app.ui.MultiUseListAdapter;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BBSubscriptionObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizModule;
import com.biz.dataManagement.BizPersonalZoneObject;
import com.biz.dataManagement.ItemState;
import com.biz.dataManagement.MembershipObject;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTMeetingObject;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for several sources at once: card taps from the pager adapter, view clicks,
 * HTTP messages, ApiClient results and meeting-popup callbacks. Because one object receives all of
 * these, the booking fields below carry state from one callback to the next.
 */
public class PersonalZoneFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, BizCardPagerAdapter.ItemClickListener,
        View.OnClickListener, ApiClient.ResponseListener, PopupHelper.MeetingPopupCallback {

    /**
     * Built in setupPager; it stays null until the pager has been set up.
     */
    HorizontalInfiniteCycleViewPager cyclePager;
    /**
     * Holds a MultiUseListAdapter when multi-use items were loaded, otherwise a plain
     * BizCardPagerAdapter over levelItems.
     */
    BizCardPagerAdapter adapter;
    /**
     * Starts empty rather than null, so the size checks in setupPager are safe before any rows
     * arrive.
     */
    ArrayList<PTBizLevelData> levelItems = new ArrayList<>();
    /**
     * Stays null in level mode; a non-null value switches setupPager to the
     * punch-pass/subscription layout.
     */
    ArrayList<BBMultiUseObject> multiUseItems;
    /**
     * Keeps the container passed to onCreateView.
     */
    ViewGroup container8;

    /**
     * Set from the current customer in refreshMembership and in the 301 branch of onResult;
     * initViews uses null here to decide whether levels still need loading.
     */
    MembershipObject membership;
    TextView pointsBalanceView, membershipNameView, pointsLeftView;

    /**
     * Position of the last tapped level card, kept so handleBookingResponse can update that card
     * after the booking reply arrives.
     */
    int selectedIndex = 0;
    /**
     * Class booking built from the tapped level item in onLevelDataItemClick and reused by the
     * check, use-item and booking requests that follow.
     */
    BizModule bookingData;
    private PTMeetingObject meeting;
    private boolean addToCalendar;
    /**
     * Comment from the meeting or purchase popup, kept until the calendar event is written in
     * handleBookingResponse.
     */
    private String bookingComment;

    /**
     * Registered for the points broadcast in onCreateView and unregistered in onDestroy.
     */
    BroadcastReceiver pointsReceiver = new PointsReceiver2(this);


    /**
     * Reads the customer's membership again on each call, so the header reflects any change made
     * elsewhere. Names are split one word per line by turning spaces into newlines, e.g. "Gold
     * Club" shows as two lines.
     */
    private void refreshMembership()
    {
        membership = (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget();
        // The balance is shown whether or not the user is registered.
        pointsBalanceView.setText(String.valueOf(membership.getCurrentPoints()));
        if (!BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
            membershipNameView.setText(getResources().getString(R.string.not_a_member));
        } else {
            // An empty membership name falls back to the generic registered-member label.
            if (membership.getMembershipName().isEmpty())
                membershipNameView.setText(getResources().getString(R.string.registered_member).replace(" ", "\n"));
            else
                membershipNameView.setText(membership.getMembershipName().replace(" ", "\n"));
            // With a next membership named Gold and 120 points left, #membership# becomes Gold and
            // #points# becomes 120 in the template. The text is only made visible here and is
            // never hidden again, so it stays shown once a next tier has appeared.
            if (!membership.getNextMembershipName().isEmpty()) {
                String pointLeftText = getResources().getString(R.string.left_for_next_membership);
                pointLeftText = pointLeftText.replace("#membership#", membership.getNextMembershipName());
                pointLeftText = pointLeftText.replace("#points#", String.valueOf(membership.getNextMembershipPointLeft()));
                pointsLeftView.setText(pointLeftText);
                pointsLeftView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds and themes the header views, then starts loading the pager. Color1 from the business
     * theme tints text and icons, and color3 fills tile backgrounds. Each color string must be a
     * form Color.parseColor accepts, or it throws.
     */
    private void initViews()
    {
        showUserHeader(BizDataManager.currentBiz.getHeaderData());
        membershipNameView = rootView.findViewById(R.id.membership_name);
        pointsLeftView = rootView.findViewById(R.id.membership_points_left);

        ImageView membershipImageView = rootView.findViewById(R.id.membership_icon);
        ImageView pointsImageView = rootView.findViewById(R.id.points_icon);
        ImageView pointArrowView = rootView.findViewById(R.id.point_shop_arrow);

        LinearLayout membershipView = rootView.findViewById(R.id.membership);
        LinearLayout pointShopLink = rootView.findViewById(R.id.pointShopLinkWrapper);
        LinearLayout pointsView = rootView.findViewById(R.id.points);
        TextView pointLabelView = rootView.findViewById(R.id.points_balance_label);
        pointsBalanceView = rootView.findViewById(R.id.points_balance);
        TextView pointsShopLinkView = rootView.findViewById(R.id.point_shop_link);

        RelativeLayout rewards = rootView.findViewById(R.id.rewards);
        RelativeLayout punchCards = rootView.findViewById(R.id.punchCards);
        RelativeLayout notifications = rootView.findViewById(R.id.notifications);

        rewards.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        punchCards.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        notifications.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));



        ImageView rewardsImageView = rootView.findViewById(R.id.rewards_icon);
        ImageView punchCardsImageView = rootView.findViewById(R.id.punchCards_icon);
        ImageView notificationImageView = rootView.findViewById(R.id.notifications_icon);

        AppUtils.tintImage(rewardsImageView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        AppUtils.tintImage(punchCardsImageView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        AppUtils.tintImage(notificationImageView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        TextView rewardsText = rootView.findViewById(R.id.rewards_name);
        TextView punchCardsText = rootView.findViewById(R.id.punchCards_name);
        TextView notificationText = rootView.findViewById(R.id.notifications_name);

        rewardsText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        punchCardsText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        notificationText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        rewardsText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        // The punch cards title comes from module key "6" when that module exists; otherwise the
        // layout's label stays.
        if (BizDataManager.findModByKey("6") != null) {
            punchCardsText.setText(BizDataManager.findModByKey("6").getBizModMobileName());
        }



        // Labels for the rewards and notifications tiles come from the personal-zone entries of
        // type "benefits" and "notifications". When several entries share a type, the last one
        // wins; when none matches, the layout's label stays.
        int listSize = BizDataManager.currentBiz.getPzArray().size();

        for (int i = 0; i < listSize; i++) {
            BizPersonalZoneObject item = (BizPersonalZoneObject) BizDataManager.currentBiz.getPzArray().get(i);

            if (item.getType().equals("benefits")) {
                rewardsText.setText(item.getLabel());
            }

            if (item.getType().equals("notifications")) {
                notificationText.setText(item.getLabel());
            }
        }

        notificationText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));



        // Only the points block and punch-cards tile get click handling here; onClick tells them
        // apart by view id.
        pointsView.setOnClickListener(this);
        punchCards.setOnClickListener(this);

        membershipView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        membershipNameView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        pointsLeftView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        AppUtils.tintImage(membershipImageView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        pointsView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        AppUtils.tintImage(pointsImageView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        AppUtils.tintImage(pointArrowView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        pointLabelView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        pointsBalanceView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        pointsShopLinkView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        // Unlike key 6, key 18 is not null-checked, so this assumes the points module is present.
        pointsShopLinkView.setText(BizDataManager.findModByKey("18").getBizModMobileName());
        ((GradientDrawable) pointShopLink.getBackground()).setStroke(2, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        // Without network neither branch runs, so the pager is never built and the progress dialog
        // is not hidden from here.
        if (AppUtils.isNetworkAvailable(getContext())) {
            // On a first creation membership is still null, because refreshMembership only runs
            // once the views exist, so levels are loaded. The pager is then built from onResult
            // under code 301.
            if (membership == null) {
                LevelParser.loadLevels(this, BizDataManager.currentBiz.getBizid(), "0", "1", "0", false, PersonalZoneFragment.class.getSimpleName());
            } else {
                setupPager();
            }
        }
    }

    /**
     * Picks the adapter and pager styling from the loaded data, attaches the adapter, refreshes
     * the membership header and hides the progress dialog. It is called from initViews or from the
     * 301 branch of onResult, after levelItems or multiUseItems has been filled.
     */
    private void setupPager()
    {
        cyclePager = rootView.findViewById(R.id.pager);
        // Returning false leaves every touch to the pager's own handling.
        cyclePager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        if (multiUseItems != null) {
            adapter = new MultiUseListAdapter(getActivity(), multiUseItems, this);
        } else {
            adapter = new BizCardPagerAdapter(getActivity(), levelItems, this);
        }
        /*behave like coupon pager*/
        if (levelItems.size() > 0) {
            if (levelItems != null) {
                String externalType = levelItems.get(0).getExternalType();
                int externalTypeCode = -1;
                // Any type other than "coupon" leaves the code at -1, so the second switch does
                // nothing and the default pager styling stays.
                switch (externalType) {
                    case "coupon":
                        externalTypeCode = 0;
                }

                switch (externalTypeCode) {
                    case 0: // coupon
                        // Coupon cards are shown nearly full size (scale 0.98) under a header,
                        // with the pager fixed at 192 dp high.
                        cyclePager.setMinPageScaleOffset(1);
                        cyclePager.setMaxPageScale(0.98f);
                        TextView header = rootView.findViewById(R.id.header);
                        header.setText(getResources().getString(R.string.menu_label_423));
                        header.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                        header.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = AppUtils.dpToPx(192);
                        cyclePager.setLayoutParams(params);
                }
            }
        }

        /*behave like popular pager*/
        if (multiUseItems != null) {
            cyclePager.setMinPageScaleOffset(1);
            cyclePager.setMaxPageScale(0.9f);
            TextView header = rootView.findViewById(R.id.header);
            // The page listener receives the header so it can react to page changes.
            cyclePager.addOnPageChangeListener(new PunchPassPageListener(this, header));
            // The header names the item kind from the first item: "punch pass" if it is a
            // BBPunchPassObject, otherwise "subscription", placed into the #item_type# slot.
            String subscriptionTitle = getString(multiUseItems.get(0) instanceof BBPunchPassObject ?
                    R.string.punch_pass : R.string.subscription);
            header.setText(getResources().getString(R.string.popular_item).replace("#item_type#", subscriptionTitle));
            header.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            header.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = AppUtils.dpToPx(199);
            params.leftMargin = AppUtils.dpToPx(9);
            params.rightMargin = AppUtils.dpToPx(9);
            cyclePager.setLayoutParams(params);
        }
        // Set before setAdapter so the adapter already has this variant when it creates its first
        // pages.
        adapter.layoutVariant = 111;
        cyclePager.setAdapter(adapter);

        // Run here as well as in onResume, because the 301 reply can arrive after onResume has
        // already run.
        refreshMembership();

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).hideProgressDialog();
        }
    }

    @Override
    public void onMultiUseItemClick(BBMultiUseObject multiUseItem, int position) {
        if (multiUseItem instanceof BBPunchPassObject) {
            BBPunchPassObject bbPunchPassObject = (BBPunchPassObject) multiUseItem;
            Bundle extras = new Bundle();
            extras.putString("biz_id", BizDataManager.currentBiz.getBizid());
            extras.putString("modID", "11");
            extras.putString("biz_mod_mod_name", getString(R.string.subscriptions));
            extras.putString("ms_level_no", "2");
            extras.putString("md_parent", bbPunchPassObject.getPunchPassID());
            extras.putString("ms_view_type", bbPunchPassObject.getNextViewType());
            extras.putString("passID", bbPunchPassObject.getPunchPassID());
            extras.putBoolean("fromPersonalZone", false);
            if (!AppUtils.skipSerializableExtras())
                extras.putSerializable("punchPass", bbPunchPassObject);
            ((HomeActivity) getActivity()).openFragment(extras);
        } else {
            BBSubscriptionObject subObject = (BBSubscriptionObject) multiUseItem;
            Bundle extras = new Bundle();
            extras.putString("biz_id", BizDataManager.currentBiz.getBizid());
            extras.putString("modID", "10");
            extras.putString("biz_mod_mod_name", getString(R.string.subscriptions));
            extras.putString("ms_level_no", "2");
            extras.putString("md_parent", subObject.getSubID());
            extras.putString("ms_view_type", subObject.getNextViewType());
            extras.putString("subID", subObject.getSubID());
            extras.putBoolean("fromPersonalZone", false);
            if (!AppUtils.skipSerializableExtras())
                extras.putSerializable("subscription", subObject);
            ((HomeActivity) getActivity()).openFragment(extras);
        }
    }

    @Override
    public void onLevelDataItemClick(PTBizLevelData levelItem, int position) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_230), "error");
            return;
        }

        // Recorded before any branch runs, since handleBookingResponse later updates levelItems at
        // this index.
        selectedIndex = position;

        String externalType = levelItem.getExternalType();

        int externalTypeCode = -1;

        switch (externalType) {
            case "product":
                externalTypeCode = 0;
                break;
            case "coupon":
                externalTypeCode = 1;
                break;
            case "pointshop":
                externalTypeCode = 2;
                break;
            case "class":
                externalTypeCode = 3;
                break;
            case "service":
                externalTypeCode = 4;
                break;
        }

        switch (externalTypeCode) {
            case 0: {
                // These inherited fields describe the next level (the row id becomes the parent,
                // the level number goes up by one) and are read when module 9 opens.
                modName = levelItem.getLdHeader();
                parentId = String.format("%s", levelItem.getLdRowId());
                levelNo = String.valueOf(levelItem.getLdLevelNo() + 1);
                viewType = levelItem.getLdNextViewType();
                BizDataManager.setBizLevelData(levelItem);
                openModule("9");
                break;
            }
            case 1: {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    Bundle extras = new Bundle();
                    extras.putString("frompush", "1");
                    extras.putString("md_parent", String.valueOf(levelItem.getExternalId()));
                    extras.putString("Label", levelItem.getLdHeader().trim());
                    extras.putString("Layout", "coupon");
                    extras.putString("ms_view_type", "Info");
                    extras.putString("ms_level_no", "2");
                    extras.putInt("workingOnLocal", 0);
                    extras.putString("modID", "26");
                    extras.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    extras.putString("biz_num_mod", "0");
                    // The regexes remove a backslash placed before a quote, e.g. Tom\'s becomes
                    // Tom's and \"Sale\" becomes "Sale".
                    extras.putString("biz_mod_mod_name", levelItem.getLdHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
                    if (getActivity() != null) ((HomeActivity) getActivity()).openFragment(extras);
                }
                break;
            }
            case 2: {
                if (getActivity() != null) {
                    // Unregistered users get the signup dialog instead of the shop dialog.
                    if (!BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
                        ((HomeActivity) getActivity()).showSignupRequiredDialog();
                    } else {
                        PointsShopDialog dialog = new PointsShopDialog();
                        ItemState item = new ItemState();
                        item.setSubtitle(levelItem.getLdHeader());
                        item.setDescription(levelItem.getLdDesc());
                        // The price string must hold a plain integer here, since Integer.parseInt
                        // throws on text such as "12.5".
                        item.setStatus(Integer.parseInt(levelItem.getLdPrice()));
                        item.setCount(levelItem.getExternalId());
                        dialog.show(getActivity(), item);
                    }
                }
                break;
            }
            case 3: {
                // Copies the class's fields into a BizModule that the booking calls accept. Later
                // steps read the slug (the external id) for requestUseItem, the ratio (the price)
                // to choose the request, and hidden (whether the class is in a subscription) to
                // pick the overlay or the purchase screen. LdBigInfo5 must parse as an int and the
                // price as a float.
                bookingData = new BizModule();
                bookingData.setSlug(String.valueOf(levelItem.getExternalId()));
                bookingData.setCode(levelItem.getLdHeader());
                bookingData.setKey(String.valueOf(levelItem.getLdInt2()));
                bookingData.setCaption(levelItem.getMdPic());
                bookingData.setLabel(levelItem.getLdDesc());
                bookingData.setIcon(levelItem.getLdIcon());
                bookingData.setPath(levelItem.getMdLink());
                bookingData.setImage(String.valueOf(levelItem.getLdInt2()));
                bookingData.setCount(levelItem.getLdInt3());
                bookingData.setName(String.valueOf(levelItem.getLdRowId()));
                bookingData.setTitle(levelItem.getLdBigInfo4());
                bookingData.setRatio(Float.parseFloat(levelItem.getLdPrice()));//this is the price
                bookingData.setUrl(levelItem.getLdBigInfo1());
                bookingData.setType(String.valueOf(levelItem.getLdInt1()));
                bookingData.setOrder(Integer.parseInt(levelItem.getLdBigInfo5()));
                bookingData.setHidden(levelItem.isInSub());
                // Priced classes need payments enabled for the business and are checked with code
                // 612; free ones use 608. When payments are off, an alert is shown and no request
                // is sent.
                if (bookingData.getRatio() > 0) {
                    if (!BizDataManager.currentBiz.isAcceptPayments() && getActivity() != null) {
                        AppUtils.showAlertDialog(getContext(), false, getActivity().getResources().getString(R.string.menu_label_330),
                                getActivity().getResources().getString(R.string.menu_label_9), "", "askForMerchant");
                        return;
                    }
                    ApiClient.requestBookingCheck(bookingData, 612, this, false, PersonalZoneFragment.class.getSimpleName());
                } else
                    ApiClient.requestBookingCheck(bookingData, 608, this, false, PersonalZoneFragment.class.getSimpleName());
                break;
            }
            case 4: {
                // Services skip the check step and open the set-meeting screen of module 17
                // directly, carrying the employee and meeting ids.
                if (getActivity() != null) {
                    Bundle extras = new Bundle();
                    extras.putString("Layout", "class");
                    extras.putString("ms_view_type", "Class_Set_Meeting");
                    extras.putString("modID", "17");
                    extras.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    extras.putString("biz_num_mod", "0");
                    extras.putString("biz_mod_mod_name", "");
                    extras.putString("emp_id", String.valueOf(levelItem.getExternalSubId()));
                    extras.putString("meet_id", String.valueOf(levelItem.getExternalId()));
                    extras.putString("emp_name", levelItem.getLdDesc());
                    extras.putString("meet_name", levelItem.getLdHeader());
                    extras.putString("emp_pic", levelItem.getLdIcon());
                    extras.putString("selected_dates", "");

                    ((HomeActivity) getActivity()).openFragment(extras);
                }

                break;
            }
        }
    }

    /**
     * Replaces any booking already in the cart with the current meeting, then opens the purchase
     * popup with request code 620. meeting must already be set, which the 612 branch of onResult
     * does before calling this. The popup slides up over the current screen.
     */
    final void openPurchaseScreen() {
        BizAdminApi.deleteProductById("tbl_cart_booking", -1);

        BizAdminApi.saveMeetingAsProduct(meeting, "class");

        ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
        ((HomeActivity) getActivity()).needsRefresh = false;
        Intent intent = new Intent(getContext(), ActionPopUp.class);
        Bundle b = new Bundle();
        b.putString("Label", getResources().getString(R.string.menu_label_240));
        b.putString("Layout", "purchase");
        b.putBoolean("isMeeting", true);
        intent.putExtras(b);
        startActivityForResult(intent, 620);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    /**
     * Handles the reply to a subscription-use request. On code "1" it stores the reply's type and
     * multi_id on bookingData, where onMeetingConfirmed finds them, and shows the meeting popup
     * with this fragment as callback. Other codes show a toast and hide the progress dialog.
     */
    private void handleMultiUseResponse(JSONObject response) {
        try {
            if (response.getString("code").equals("1")) {
                ((HomeActivity) getActivity()).showBlurredPopup("");
                bookingData.setDescription(response.getString("type"));
                bookingData.setHint(response.getString("multi_id"));
                PopupHelper.showMeetingDetails(activity, meeting, this);
                ((HomeActivity) activity).hideProgressDialog();
            } else {
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                        getResources().getString(R.string.cant_use_at_this_time), "error");
                ((HomeActivity) getActivity()).hideProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a two-button overlay to the activity's content view asking whether to use a
     * subscription for this class. The action button carries the alert view as its tag so onClick
     * can pass it to animateDismiss. The secondary button closes the overlay through
     * SlideOutClickListener3. The background fades in while the alert slides to translationY 0,
     * both over 500 ms.
     */
    public void buildCategories() {
        setMenuOpenState(true);
        final ViewGroup rootView = (ViewGroup) getActivity().findViewById(android.R.id.content);

        final View subView = getLayoutInflater().inflate(R.layout.two_button_dialog, rootView, false);
        final View mainAlert = subView.findViewById(R.id.mainAlert);
        mainAlert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        final TransitionDrawable transition = (TransitionDrawable) subView.getBackground();

        TextView mainMessage = subView.findViewById(R.id.mainMessage);
        mainMessage.setText(getString(R.string.use_subscription_text).replace("#item_type#", getString(R.string.classes)));
        mainMessage.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        final TextView secondaryButton = subView.findViewById(R.id.secenderyButton);
        final TextView actionButton = subView.findViewById(R.id.actionButton);
        actionButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.menu_label_40));
        actionButton.setTag(mainAlert);
        actionButton.setOnClickListener(this);
        secondaryButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        secondaryButton.setText(getString(R.string.menu_label_41));

        secondaryButton.setOnClickListener(new SlideOutClickListener3(this, transition, mainAlert, rootView, subView));

        rootView.addView(subView);

        transition.startTransition(500);
        mainAlert.animate().translationY(0).setDuration(500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch keys on the result code 620, not the request code, so it runs only when the
        // popup finishes with that code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 620 && getActivity() != null) {
            String paypalStatus = data.getStringExtra("payPalStatus");

            // A payPalStatus of "-1" means the booking is not requested and the cart row stays; a
            // missing status counts as success.
            if (paypalStatus != null && paypalStatus.equals("-1")) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_273), "error", false);
            } else {
                ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
                ApiClient.requestBooking(bookingData, "", this, false, PersonalZoneFragment.class.getSimpleName());
                // Saved for handleBookingResponse, which writes the calendar event once the
                // booking reply arrives.
                addToCalendar = data.getBooleanExtra("addToCalender", false);
                bookingComment = data.getStringExtra("comment");
                BizAdminApi.deleteProductById("tbl_cart_booking", -1);
            }
        }
    }

    @Override
    public void onResult(int responseCode, Object object) {
        if (responseCode == 609 && getActivity() != null) {
            hideKeyboard();
            ((HomeActivity) getActivity()).hidePopupDefault();
        }
        if (responseCode == 610) {
            hideKeyboard();
        }
    }

    /**
     * balance must be a decimal integer string, since Integer.valueOf throws otherwise, and
     * membership must already be set by refreshMembership.
     */
    public void updatePointsBalance(String balance) {
        pointsBalanceView.setText(balance);
        membership.setCurrentPoints(Integer.valueOf(balance));
    }

    @Override
    public void onClick(final View v) {
        // The points block opens module 18, the same module whose name labels the shop link in
        // initViews.
        if (v.getId() == R.id.points) {
            openModule("18");
        }
        if (v.getId() == R.id.punchCards) {
            // Opens module 6 when the business has it and module 31 otherwise, matching the label
            // choice in initViews.
            if (BizDataManager.findModByKey("6") == null) {
                openModule("31");
            } else {
                openModule("6");
            }
        }

        // The action button belongs to the buildCategories overlay. It closes the overlay and asks
        // to use the subscription for bookingData's slug, whose reply is handled under 649.
        if (v.getId() == R.id.actionButton) {
            animateDismiss((View) v.getTag());
            ((HomeActivity) activity).showProgressDialog("");
            MultiUseApi.requestUseItem(this, BizDataManager.currentBiz.getBizid(), bookingData.getSlug(),
                    false, PersonalZoneFragment.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.frame_layout111, container, false);
        container8 = container;

        activity = (Activity) rootView.getContext();
        this.layoutInflater = inflater;

        this.helper = new DbHelper(activity);

        applyTheme(false);

        // readArguments runs before initViews so any values it sets are in place when the views
        // are built.
        if (checkInternetConnection() != 0) {
            readArguments();
            initViews();
        } else if (getActivity() != null) {
            ((HomeActivity) getActivity()).goBack(true);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.paptap.POINTS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pointsReceiver, filter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the receiver stops once the fragment is
        // destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pointsReceiver);
    }

    /**
     * Runs after onCreateView; refreshMembership runs only when initViews has set the views.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (pointsBalanceView != null) {
            refreshMembership();
        }

        // refreshMenu runs on every resume, even when the views were never built.
        refreshMenu();
    }

    @Override
    public void onResult(int resultCode, String response) {
        if (resultCode == 301) {
            try {
                JSONObject responseJson = new JSONObject(response).getJSONObject("responseData");
                if (getActivity() != null) {
                    membership = (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget();
                    JSONArray dataArray = responseJson.getJSONArray("rows");
                    // A first row carrying "extra_data" marks a multi-use list. It returns early
                    // so setupPager is not called a second time below.
                    if (dataArray.length() > 0 && dataArray.getJSONObject(0).has("extra_data")) {
                        multiUseItems = MultiUseApi.parseItems(dataArray);
                        setupPager();
                        return;
                    } else {
                        this.levelItems = BizAdminApi.parseBizLevels(dataArray);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even when parsing failed or the activity was gone; levelItems then keeps its
            // earlier contents, which may be empty.
            setupPager();
        }

        if (resultCode == 608 && getActivity() != null) {
            try {
                // Free class: the inherited handleCreateResponse builds the meeting from the reply
                // and bookingData.
                meeting = handleCreateResponse(
                        new JSONObject(response).getJSONObject("responseData"),
                        bookingData, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (resultCode == 612) {
            try {
                JSONObject responseJson = new JSONObject(response);
                // Priced class accepted: classes in a subscription get the use-subscription
                // overlay, others go to checkout. Of the failure messages, only "no_place" and
                // "already_exist" show a toast; any other is silent.
                if (responseJson.getString("responseCode").equals("1")) {
                    meeting = ApiClient.createMeetingObject(bookingData);
                    if (bookingData.isHidden()) {
                        buildCategories();
                    } else {
                        openPurchaseScreen();
                    }
                } else {
                    if (responseJson.getString("responseMessage").equals("no_place")) {
                        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                                getResources().getString(R.string.menu_label_221), "error", false);
                    }
                    if (responseJson.getString("responseMessage").equals("already_exist")) {
                        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                                getResources().getString(R.string.menu_label_453), "error", false);
                    }
                }
            } catch (JSONException e) {
                hideKeyboard();
                e.printStackTrace();
            }
        }
        if (resultCode == 611) {
            try {
                JSONObject responseJson = new JSONObject(response);
                handleBookingResponse(responseJson);
            } catch (JSONException e) {
                hideKeyboard();
                e.printStackTrace();
            }
        }

        if (resultCode == 649) {
            try {
                JSONObject responseData = new JSONObject(response).getJSONObject("responseData");
                // Reply to requestUseItem from onClick; the code reads only its responseData part.
                handleMultiUseResponse(responseData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success it raises the booking count (ldBigInfo5) and lowers the places left (ldInt3) of
     * the card at selectedIndex, then rewrites that card's text. For example, 6 places left
     * becomes 5, which falls to the "#number#" template showing 5; 1 becomes 0, which hides the
     * more link and shows the full label. The card is found by its position tag, so the adapter
     * must tag views with their index.
     */
    public void handleBookingResponse(JSONObject responseJson) {
        try {
            if (responseJson.getString("responseCode").equals("1")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.menu_label_225), Toast.LENGTH_LONG).show();
                int bookingCount = Integer.parseInt(levelItems.get(selectedIndex).getLdBigInfo5());
                bookingCount++;
                int placesLeft = levelItems.get(selectedIndex).getLdInt3();
                placesLeft--;
                levelItems.get(selectedIndex).setLdBigInfo5(String.valueOf(bookingCount));
                levelItems.get(selectedIndex).setLdInt3(placesLeft);
                adapter.setItems(levelItems);
                View card = cyclePager.findViewWithTag(selectedIndex);
                TextView placeLeft = card.findViewById(R.id.placeLeft);
                TextView more = card.findViewById(R.id.more);
                placeLeft.setText(String.format("%s %s", placesLeft, activity.getResources().getString(R.string.menu_label_450)));
                placeLeft.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                if (placesLeft <= 5) {
                    placeLeft.setText(activity.getResources().getString(R.string.menu_label_451)
                            .replace("#number#", String.valueOf(placesLeft)));
                }
                if (placesLeft <= 0) {
                    more.setVisibility(View.GONE);
                    placeLeft.setText(activity.getResources().getString(R.string.menu_label_454));
                }
                more.setText(activity.getResources().getString(R.string.menu_label_152));

                // Either calendar permission is enough, but the event is written only when the
                // user chose to add it in the popup.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    if (addToCalendar) {
                        ApiClient.insertCalendarEvent(activity.getContentResolver(), meeting, bookingComment);
                    }
                }
                ((HomeActivity) getActivity()).hideProgressDialog();
                // Passing false keeps the screen: the popup closes if open, but goBack is not
                // called.
                onClosePopup(false);
            } else {
                if (responseJson.getString("responseMessage").equals("no_place")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.menu_label_221), "error", false);
                }
                if (responseJson.getString("responseMessage").equals("already_exist")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.menu_label_453), "error", false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(final JSONObject message) {
        try {
            if (message.getString("type").equals("serverRequest")) {
                final JSONObject responseJson = message.getJSONObject("server_data");
                if (responseJson.getInt("responseCode") == 1) {
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeetingConfirmed(PTMeetingObject meeting, boolean addToCalendar, String bookingComment) {
        if (AppUtils.isNetworkAvailable(activity)) {
            ((HomeActivity) getActivity()).showProgressDialog("");
            if (bookingData.getDescription() == null || bookingData.getDescription().equals("")) {
                bookingData.setHint("");
                bookingData.setDescription("none");
            }
            ApiClient.requestBooking(bookingData, bookingComment, this, false, PersonalZoneFragment.class.getSimpleName());

            this.meeting = meeting;
            this.addToCalendar = addToCalendar;
            this.bookingComment = bookingComment;
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                    activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    @Override
    public void onClosePopup(boolean viaButton) {
        if (((HomeActivity) getActivity()).alertOpen) {
            ((HomeActivity) getActivity()).hidePopupDefault();
        }
        if (viaButton) {
            ((HomeActivity) getActivity()).alertOpen = false;
            ((HomeActivity) getActivity()).goBack(true);
        }
    }

    /**
     * view must be the alert inside the overlay added by buildCategories; its parent is the
     * overlay, whose background must be a TransitionDrawable. The alert slides up 1500 px while
     * the background fades back over 500 ms, and the overlay is removed from its parent when the
     * animation ends.
     */
    public void animateDismiss(View view) {
        final View subView = (View) view.getParent();
        ((TransitionDrawable) subView.getBackground()).reverseTransition(500);
        view.animate().translationY(-1500).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) subView.getParent()).removeView(subView);
            }
        });
    }
}
