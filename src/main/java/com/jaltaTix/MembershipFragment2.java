/*
 * Shows the current customer's membership for the current business: its name, points balance and
 * total, progress toward the next membership, and a swipeable carousel of either level items
 * (coupons, products, classes, point-shop entries, services) or multi-use items (punch passes and
 * subscriptions). onCreateView themes and binds the views; if the membership field is still null
 * it asks LevelParser for the levels, and the answer arrives in onResult under code 301 and builds
 * the carousel; otherwise setupPager runs at once. Tapping a card routes by its type to another
 * module, a coupon or class screen, the points shop, or a class booking. A booking moves through
 * server answers that onResult dispatches by request code (608, 612, 611, 649) and a purchase
 * popup answered in onActivityResult, all sharing the booking, meeting, addToCalendar, comment and
 * selectedIndex fields. Server messages pushed through onMessage are replayed into onResult on the
 * UI thread.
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
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizModule;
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
 * Serves as the listener for the asynchronous paths it starts: HTTP and ApiClient answers, card
 * clicks from the carousel adapter, view clicks, and the meeting popup's confirm and close
 * callbacks.
 */
public class MembershipFragment2 extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, BizCardPagerAdapter.ItemClickListener, android.view.View.OnClickListener, ApiClient.ResponseListener, PopupHelper.MeetingPopupCallback
{

    /**
     * The carousel, looked up in setupPager; it stays null until setupPager has run.
     */
    HorizontalInfiniteCycleViewPager pager;
    /**
     * Holds either a BizCardPagerAdapter or a MultiUseListAdapter, which must therefore extend it;
     * the choice depends on whether multiUseItems is set.
     */
    BizCardPagerAdapter adapter;
    /**
     * Starts empty rather than null so setupPager can run before any data exists; the 301 answer
     * replaces it whole, and a successful reservation edits it in place.
     */
    ArrayList<PTBizLevelData> levelItems = new ArrayList<>();
    TextView membershipName;
    /**
     * Re-read from the current customer by refreshMembership and by the 301 answer; a null value
     * when setupViews runs is what triggers loading the levels.
     */
    MembershipObject membership;
    TextView pointsBalance, pointsLeft, pointsTotal;
    ViewGroup container9;
    /**
     * Class booking built from a tapped class card in onLevelDataItemClick. The booking checks,
     * the purchase result, the use-item answer and the meeting confirmation read or extend this
     * one object, so a second class tap replaces it mid-flow.
     */
    BizModule booking;
    /**
     * Set when a meeting is confirmed or the 608 or 612 answer arrives; handleReservationResponse
     * passes it to the calendar insert.
     */
    private PTMeetingObject meeting;
    /**
     * Set from the confirmation popup or the purchase result; handleReservationResponse adds a
     * calendar event only when this is true.
     */
    private boolean addToCalendar;
    private String comment;
    /**
     * Position of the last tapped level card; handleReservationResponse updates the item and the
     * page at this index, so it must still match levelItems when the answer arrives.
     */
    int selectedIndex = 0;
    /**
     * Registered for the points broadcast in onCreateView and unregistered in onDestroy.
     */
    BroadcastReceiver pointsReceiver = new PointsReceiver3(this);
    /**
     * Null unless the 301 answer's first row has extra_data; while it is non-null, setupPager uses
     * the multi-use adapter and header.
     */
    ArrayList<BBMultiUseObject> multiUseItems;
    
    /**
     * Re-reads the membership from the current customer and writes its current and total points.
     * It needs pointsBalance and pointsTotal already bound by setupViews, which is why onResume
     * checks pointsBalance first. With a total of 120 the total line reads "(120" followed by the
     * label text and ")".
     */
    private void refreshMembership()
    {
        membership = (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget();
        pointsBalance.setText(String.valueOf(membership.getCurrentPoints()));
        pointsTotal.setText(String.format("(%s %s)", membership.getTotalPoints(), getResources().getString(R.string.menu_label_243)));
    }
    
    /**
     * Binds the header, membership and points views and colours them from the business theme, then
     * either requests the levels or builds the carousel at once. Each theme colour read through
     * Color.parseColor must be a string that method accepts, or it throws
     * IllegalArgumentException.
     */
    private void setupViews()
    {
        setHeaderTitle(BizDataManager.currentBiz.getBizShortName());
        membershipName = (TextView) rootView.findViewById(R.id.membership_name);
        pointsLeft = (TextView) rootView.findViewById(R.id.membership_points_left);
        ImageView membershipIcon = (ImageView) rootView.findViewById(R.id.membership_icon);
        ImageView pointsIcon = (ImageView) rootView.findViewById(R.id.points_icon);
        RelativeLayout pointRl = (RelativeLayout) rootView.findViewById(R.id.points);
        RelativeLayout rewardsRl = (RelativeLayout) rootView.findViewById(R.id.rewards);
        TextView pointsBalanceLabel = (TextView) rootView.findViewById(R.id.points_balance_label);
        pointsTotal = (TextView) rootView.findViewById(R.id.points_balance_total);
        pointsBalance = (TextView) rootView.findViewById(R.id.points_balance);
        TextView pointShopLink = (TextView) rootView.findViewById(R.id.point_shop_link);
        pointsBalanceLabel.setText(getResources().getString(R.string.points_ballance));
        rewardsRl.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        ImageView rewardsIcon = (ImageView) rootView.findViewById(R.id.rewards_icon);
        AppUtils.tintImage(rewardsIcon, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
        TextView rewardsName = (TextView) rootView.findViewById(R.id.rewards_name);
        rewardsName.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
        // Clicks on the points block go to onClick, which opens module 18, or module 31 when 18 is
        // absent.
        pointRl.setOnClickListener(this);
        membershipName.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointsLeft.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        AppUtils.tintImage(membershipIcon, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        pointRl.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        AppUtils.tintImage(pointsIcon, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
        pointsBalanceLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointsTotal.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointsBalance.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointShopLink.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
        // The levels answer is handled in onResult under code 301, which then calls setupPager.
        if (membership == null)
        {
            LevelParser.loadLevels(this, BizDataManager.currentBiz.getBizid(), "0", "1", "0", false, MembershipFragment2.class.getSimpleName());
        }
        else
        {
            setupPager();
        }
    }
    
    /**
     * Builds the carousel and fills in the membership text once the level or multi-use lists are
     * known. multiUseItems decides the adapter, the first level item's type may restyle the
     * carousel for coupons, and the membership name then depends on whether the customer is
     * registered with this business.
     */
    private void setupPager()
    {
        pager = (HorizontalInfiniteCycleViewPager) rootView.findViewById(R.id.pager);
        pager.setOnTouchListener(new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Stops the parent from intercepting the gesture so horizontal swipes stay with
                // the carousel; returning false leaves the event to the pager's own handling.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        if (multiUseItems != null)
        {
            adapter = new MultiUseListAdapter(getActivity(), multiUseItems, this);
        }
        else
        {
            adapter = new BizCardPagerAdapter(getActivity(), levelItems, this);
        }
        adapter.layoutVariant = 113;
        pager.setAdapter(adapter);
        // Only the first card's type is inspected; a null type would make the String switch throw
        // NullPointerException.
        if (levelItems.size() > 0 && levelItems != null)
        {
            String itemType = levelItems.get(0).getLdType();
            int mod = -1;
            // Any type other than coupon leaves mod at -1, so the carousel keeps its default scale
            // and size.
            switch (itemType) {
                case "coupon":
                    mod = 0;
                    break;
            }
            switch (mod) {
                case 0: {
                    // Coupon layout: pages at near full scale, a visible header and a fixed height
                    // of 192dp.
                    pager.setMinPageScaleOffset(1);
                    pager.setMaxPageScale(0.98f);
                    TextView header = (TextView) rootView.findViewById(R.id.header);
                    String headerText = getResources().getString(R.string.menu_label_423);
                    header.setText(headerText);
                    header.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    header.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayoutParams.height = AppUtils.dpToPx(192);
                    pager.setLayoutParams(linearLayoutParams);
                }
            }
        }
        // Multi-use layout: PageTitleListener updates the header as pages change. The first text
        // names punch passes when the first item is a BBPunchPassObject and subscriptions
        // otherwise, so multiUseItems must not be empty here because get(0) is read.
        if (multiUseItems != null)
        {
            pager.setMinPageScaleOffset(1);
            pager.setMaxPageScale(0.9f);
            TextView header = (TextView) rootView.findViewById(R.id.header);
            pager.addOnPageChangeListener(new PageTitleListener(this, header));
            header.setText(getResources().getString(R.string.popular_item).replace("#item_type#", getString(((multiUseItems.get(0) instanceof BBPunchPassObject) ? R.string.punch_pass : R.string.subscription))));
            header.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            header.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.height = AppUtils.dpToPx(199);
            linearLayoutParams.leftMargin = AppUtils.dpToPx(9);
            linearLayoutParams.rightMargin = AppUtils.dpToPx(9);
            pager.setLayoutParams(linearLayoutParams);
        }
        // Runs after the adapter is set, so the points views are current before the membership
        // name and next-level text are written.
        refreshMembership();

        // Unregistered customers get the not-a-member text, and pointsLeft is left untouched.
        if (! BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid()))
        {
            membershipName.setText(getResources().getString(R.string.not_a_member));
        }
        else
        {
            if (membership.getMembershipName().isEmpty())
            {
                membershipName.setText(getResources().getString(R.string.registered_member));
            }
            else
            {
                membershipName.setText(membership.getMembershipName());
            }
            // Example: a next membership named Gold with 40 points left replaces #membership# in
            // the template with Gold and #points# with 40. With no next membership, pointsLeft is
            // not touched.
            if (! membership.getNextMembershipName().isEmpty())
            {
                
                String text = getResources().getString(R.string.left_for_next_membership).replace("#membership#", membership.getNextMembershipName()).replace("#points#", String.valueOf(membership.getNextMembershipPointLeft()));
                pointsLeft.setText(text);
                pointsLeft.setVisibility(View.VISIBLE);
            }
            
        }
        // The progress dialog is closed here, so this step comes last; the host activity must be a
        // HomeActivity for the cast to hold.
        if (getActivity() != null)
        {
            ((HomeActivity) getActivity()).hideProgressDialog();
        }
        
    }
    
    /**
     * Puts the current meeting in the booking cart and opens the purchase popup. It removes the
     * cart entry with id -1, saves meeting as a class product, refreshes the cart badge and clears
     * the activity's needsRefresh flag. meeting must already be set, which the 612 branch of
     * onResult does just before calling this.
     */
    final void openPurchaseDialog()
    {
        BizAdminApi.deleteProductById("tbl_cart_booking", - 1);
        BizAdminApi.saveMeetingAsProduct(meeting, "class");
        ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
        ((HomeActivity) getActivity()).needsRefresh = false;
        // open dialog
        Intent intent = new Intent(getContext(), ActionPopUp.class);
        Bundle bundle = new Bundle();
        bundle.putString("Label", getResources().getString(R.string.menu_label_240));
        bundle.putString("Layout", "purchase");
        bundle.putBoolean("isMeeting", true);
        intent.putExtras(bundle);
        // Request code 620; onActivityResult continues the flow when the popup returns.
        startActivityForResult(intent, 620);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    /**
     * Handles the use-item answer that onResult passes in under code 649. On code "1" the server's
     * type and multi_id are stored on booking as description and hint, which onMeetingConfirmed
     * then sends in place of its defaults, and the meeting details popup opens with this fragment
     * as its callback. Any other code shows a cannot-use toast and closes the progress dialog.
     */
    private void handleBookingResponse(JSONObject object) {
        try {
            if (object.getString("code").equals("1")) {
                ((HomeActivity)getActivity()).showBlurredPopup("");
                booking.setDescription(object.getString("type"));
                booking.setHint(object.getString("multi_id"));
                PopupHelper.showMeetingDetails(activity, meeting, this);
                ((HomeActivity)activity).hideProgressDialog();
            } else {
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.cant_use_at_this_time), "error");
                ((HomeActivity)getActivity()).hideProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a two-button prompt over the activity's content view, asking whether to use a
     * subscription for classes. It marks the menu as open, fades in the dialog background through
     * its TransitionDrawable and slides the alert panel to translation 0 over 500 ms. The action
     * button carries the panel as its tag so onClick can pass it to dismissDialog; the secondary
     * button reverses the same transition through ReverseTransitionClickListener2.
     */
    public void buildCategories()
    {
        setMenuOpenState(true);
        ViewGroup container = (ViewGroup)getActivity().findViewById(android.R.id.content);
        View dialog = getLayoutInflater().inflate(R.layout.two_button_dialog, container, false);
        View mainAlert = dialog.findViewById(R.id.mainAlert);
        mainAlert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
        // The inflated dialog root's background must be a TransitionDrawable, or this cast throws
        // ClassCastException.
        final TransitionDrawable td = (TransitionDrawable) dialog.getBackground();
        TextView message = (TextView) dialog.findViewById(R.id.mainMessage);
        message.setText(getString(R.string.use_subscription_text).replace("#item_type#", getString(R.string.classes)));
        message.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        TextView actionButton = (TextView) dialog.findViewById(R.id.actionButton);
        actionButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.menu_label_40));
        actionButton.setTag(mainAlert);
        actionButton.setOnClickListener(this);
        TextView secondaryButton = (TextView)dialog.findViewById(R.id.secenderyButton);
        secondaryButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        secondaryButton.setText(getString(R.string.menu_label_41));
        secondaryButton.setOnClickListener(new ReverseTransitionClickListener2(this, td, mainAlert, container, dialog));
        container.addView(dialog);
        td.startTransition(500);
        mainAlert.animate().translationY(0f).setDuration(500);
    }

    /**
     * Answers with codes 609 and 610 only close the keyboard, and only while attached to an
     * activity; the response object is not read, and other codes are ignored.
     */
    @Override
    public void onResult(int requestCode, Object response)
    {
        if (requestCode == 609 && getActivity() != null)
        {
            hideKeyboard();
        }
        if (requestCode == 610 && getActivity() != null)
        {
            hideKeyboard();
        }
    }
    
    /**
     * Reached from onResult with code 611. On success it shows a confirmation, moves one place
     * from free to taken on the selected class card, rewrites that card's labels, adds a calendar
     * event if asked, and closes the popup. On failure the no_place and already_exist messages get
     * their own toasts; other messages show none, but the progress dialog is still closed.
     */
    public void handleReservationResponse(JSONObject resultObject)
    {
        try
        {
            if (resultObject.getString("responseCode").equals("1"))
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.menu_label_225), Toast.LENGTH_LONG).show();
                // BigInfo5 holds the places taken as text and must parse as an integer. Example: 3
                // taken and 6 left become 4 taken and 5 left.
                int placeTaken = Integer.parseInt(levelItems.get(selectedIndex).getLdBigInfo5());
                int placesLeft = levelItems.get(selectedIndex).getLdInt3();
                placeTaken++;
                placesLeft--;
                levelItems.get(selectedIndex).setLdBigInfo5(String.valueOf(placeTaken));
                levelItems.get(selectedIndex).setLdInt3(placesLeft);
                // The updated list goes back to the adapter, and the visible page is then patched
                // directly through the view whose tag equals selectedIndex; if no page carries
                // that tag, findViewWithTag returns null.
                adapter.setItems(levelItems);
                TextView placesLeftTxt = (TextView) pager.findViewWithTag(selectedIndex).findViewById(R.id.placeLeft);
                TextView moreLabel = (TextView) pager.findViewWithTag(selectedIndex).findViewById(R.id.more);
                int finalPlacesLeft = placesLeft;
                placesLeftTxt.setText(String.format("%s %s", finalPlacesLeft, activity.getResources().getString(R.string.menu_label_450)));
                placesLeftTxt.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                // The thresholds override each other in order. With 5 or fewer places left, the
                // short-supply text replaces the count; at 0 or fewer, the full text replaces that
                // and the more label is hidden. Example: 5 left gives the short-supply text with
                // #number# set to 5, and 0 left gives the full text.
                if (finalPlacesLeft <= 5)
                {
                    placesLeftTxt.setText(activity.getResources().getString(R.string.menu_label_451).replace("#number#", String.valueOf(finalPlacesLeft)));
                }
                if (finalPlacesLeft <= 0)
                {
                    moreLabel.setVisibility(View.GONE);
                    placesLeftTxt.setText(activity.getResources().getString(R.string.menu_label_454));
                }
                // This text is set on every success, even when the label was just hidden.
                moreLabel.setText(activity.getResources().getString(R.string.menu_label_152));
                // Either calendar permission is enough, but only when addToCalendar is true;
                // meeting and comment are the values stored earlier in the flow.
                if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) && addToCalendar)
                {
                    ApiClient.insertCalendarEvent(activity.getContentResolver(), meeting, comment);
                }
                ((HomeActivity) getActivity()).hideProgressDialog();
                // Passing false closes the popup without leaving the screen.
                onClosePopup(false);
            }
            else
            {
                if (resultObject.getString("responseMessage").equals("no_place"))
                {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_221), "error", false);
                }
                if (resultObject.getString("responseMessage").equals("already_exist"))
                {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_453), "error", false);
                }
                ((HomeActivity) getActivity()).hideProgressDialog();
            }
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows the given balance and stores it on the membership. The string must be a decimal
     * integer, since Integer.valueOf throws NumberFormatException otherwise, and membership must
     * already be set.
     */
    public void setPointsBalance(String currentBalance)
    {
        pointsBalance.setText(currentBalance);
        membership.setCurrentPoints(Integer.valueOf(currentBalance));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues from the purchase popup started with code 620. The test is on the result code,
        // so that popup has to return 620 as its result, and data must then be non-null.
        if (resultCode == 620 && getActivity() != null)
        {
            String payPalStatus = data.getStringExtra("payPalStatus");
            // A payPalStatus of "-1" shows an error toast and sends nothing; any other value, or
            // no value, goes on to the booking.
            if (payPalStatus != null && payPalStatus.equals("-1"))
            {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_273), "error", false);
            }
            else
            {
                ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
                // The booking is sent with an empty comment. The calendar flag and comment read
                // just below are kept for handleReservationResponse, and their extra keys must
                // match exactly what the popup writes.
                ApiClient.requestBooking(booking, "", this, false, MembershipFragment2.class.getSimpleName());
                addToCalendar = data.getBooleanExtra("addToCalender", false);
                comment = data.getStringExtra("comment");
                // Removes the cart entry with id -1 again, as openPurchaseDialog did before saving
                // the meeting.
                BizAdminApi.deleteProductById("tbl_cart_booking", - 1);
            }
        }
        
    }
    
    @Override
    public void onClick(View view)
    {
        // Each id is checked independently, and a view has only one id, so at most one branch
        // runs.
        if (view.getId() == R.id.points)
        {
            // Module 18 is opened when it exists for this business, and module 31 otherwise.
            if (BizDataManager.findModByKey("18") == null)
            {
                openModule("31");
            }
            else
            {
                openModule("18");
            }
        }
        if (view.getId() == R.id.rewards)
        {
            openModuleWith("31", false, "benefits");
        }
        // Reached from the action button built in buildCategories: its tag is the alert panel,
        // which is dismissed before the server is asked to use a multi-use item for the booking's
        // slug.
        if (view.getId() == R.id.actionButton)
        {
            dismissDialog((View) view.getTag());
            ((HomeActivity)activity).showProgressDialog("");
            MultiUseApi.requestUseItem(this, BizDataManager.currentBiz.getBizid(), booking.getSlug(), false, MembershipFragment2.class.getSimpleName());
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout and sets the inherited activity, inflater and DbHelper, then applies
        // the theme. With a connection it reads the arguments and sets up the views; without one
        // it goes back to the previous screen. The points receiver is registered in both cases,
        // matching the unregister call in onDestroy.
        rootView = inflater.inflate(R.layout.frame_layout113, container, false);
        container9 = container;
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);
        applyTheme(false);
        if (checkInternetConnection() != 0)
        {
            readArguments();
            setupViews();
        }
        else if (getActivity() != null)
        {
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
        // Pairs with the registration in onCreateView, so the receiver stops getting points
        // broadcasts once the fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pointsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opened offline, the views were never set up (see onCreateView), so there is nothing to
        // refresh.
        if (pointsBalance != null)
        {
            refreshMembership();
        }
        // The menu is refreshed even when the page was opened offline.
        refreshMenu();
    }

    @Override
    public void onResult(int requestCode, String response)
    {
        // Request 301 builds the carousel. If the first row carries "extra_data", all rows are
        // taken as multi-use items (punch passes or subscriptions) and the method returns early.
        // Otherwise they become level items. setupPager still runs after a parse failure, using
        // whatever lists are already held, unless the page has been left.
        if (requestCode == 301)
        {
            try
            {
                JSONArray rows;
                JSONObject jsonObject = new JSONObject(response).getJSONObject("responseData");
                if (getActivity() != null)
                {
                    membership = (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget();
                    rows = jsonObject.getJSONArray("rows");
                    if (rows.length() > 0 && rows.getJSONObject(0).has("extra_data"))
                    {
                        multiUseItems = MultiUseApi.parseItems(rows);
                        setupPager();
                        return;
                    }
                    else
                    {
                        levelItems = BizAdminApi.parseBizLevels(rows);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Left before the answer came: no pager is built.
            if (getActivity() != null)
            {
                setupPager();
            }
        }
        // 608 is the booking check sent for a class priced at zero or less; the result of
        // handleCreateResponse becomes the meeting that later steps use.
        if (requestCode == 608 && getActivity() != null)
        {
            try
            {
                this.meeting = handleCreateResponse(new JSONObject(response), booking, this);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // 612 is the booking check sent for a priced class. On success a meeting is built from
        // booking; classes marked as part of a subscription get the use-subscription prompt, and
        // the rest go to the purchase popup.
        if (requestCode == 612)
        {
            try
            {
                JSONObject resultObject = new JSONObject(response);
                if (resultObject.getString("responseCode").equals("1"))
                {
                    this.meeting = ApiClient.createMeetingObject(booking);
                    if (booking.isHidden())
                    {
                        buildCategories();
                    }
                    else
                    {
                        openPurchaseDialog();
                    }
                }
                else
                {
                    // These are the same two failure messages that handleReservationResponse
                    // handles; any other message shows nothing.
                    if (resultObject.getString("responseMessage").equals("no_place"))
                    {
                        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_221), "error", false);
                    }
                    if (resultObject.getString("responseMessage").equals("already_exist"))
                    {
                        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_453), "error", false);
                    }
                }
            }
            catch (JSONException e)
            {
                // A malformed answer still closes the keyboard before the trace is printed.
                hideKeyboard();
                e.printStackTrace();
            }
        }
        // 611 carries the reservation answer.
        if (requestCode == 611)
        {
            try
            {
                handleReservationResponse(new JSONObject(response));
            }
            catch (JSONException e)
            {
                hideKeyboard();
                e.printStackTrace();
            }
        }
        // 649 wraps the use-item answer under responseData.
        if (requestCode == 649) {
            try {
                JSONObject resultObject = new JSONObject(response);
                handleBookingResponse(resultObject.getJSONObject("responseData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onLevelDataItemClick(PTBizLevelData levelData, int position)
    {
        // Routes a tapped level card by type: product, coupon, pointshop, class or service; any
        // other type leaves mode at -1 and nothing happens. Without a network it shows an error
        // toast and stops before the position is recorded.
        if (! AppUtils.isNetworkAvailable(activity))
        {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_230), "error");
            return;
        }
        this.selectedIndex = position;
        String itemType = levelData.getLdType();
        int mode = - 1;
        switch (itemType) {
            case "coupon":
                mode = 1;
                break;
            case "product":
                mode = 0;
                break;
            case "class":
                mode = 3;
                break;
            case "pointshop":
                mode = 2;
                break;
            case "service":
                mode = 4;
                break;
        }
        switch (mode){
            case 0:
                // Sets the inherited navigation fields and opens module 9 for the next level; for
                // example, a card on level 1 opens level "2".
                modName = levelData.getLdHeader();
                parentId = String.format("%s", levelData.getLdParent());
                levelNo = String.valueOf(levelData.getLdLevelNo() + 1);
                viewType = levelData.getLdNextViewType();
                BizDataManager.setBizLevelData(levelData);
                openModule("9");
                break;
            case 1:
                // The header is trimmed, and escaped quotes are unescaped for the module name, so
                // a header of Tom\'s becomes Tom's.
                if (AppUtils.isNetworkAvailable(getContext()))
                {
                    Bundle args = new Bundle();
                    args.putString("frompush", "1");
                    args.putString("md_parent", String.valueOf(levelData.getLdRowId()));
                    args.putString("Label", levelData.getLdHeader().trim());
                    args.putString("Layout", "coupon");
                    args.putString("ms_view_type", "Info");
                    args.putString("ms_level_no", "2");
                    args.putInt("workingOnLocal", 0);
                    args.putString("modID", "26");
                    args.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    args.putString("biz_num_mod", "0");
                    args.putString("biz_mod_mod_name", levelData.getLdHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
                    if (getActivity() != null)
                    {
                        ((HomeActivity) getActivity()).openFragment(args);
                    }
                }
                break;
            case 2:
                // Requires the customer to be registered with this business; otherwise the signup
                // dialog is shown. The price is read with Integer.parseInt, so it must be an
                // integer string, for example "50" gives a status of 50.
                if (getActivity() != null)
                {
                    if (! BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid()))
                    {
                        ((HomeActivity) getActivity()).showSignupRequiredDialog();
                    }
                    else
                    {
                        PointsShopDialog pointsShopDialog = new PointsShopDialog();
                        ItemState itemState = new ItemState();
                        itemState.setSubtitle(levelData.getLdHeader());
                        itemState.setDescription(levelData.getLdBigInfo1());
                        itemState.setStatus(Integer.parseInt(levelData.getLdPrice()));
                        itemState.setCount(levelData.getExternalId());
                        pointsShopDialog.show(getActivity(), itemState);
                    }
                }
                break;
            case 3:
                // Copies the card into a new booking. The price is parsed as a float and BigInfo5
                // as an integer, so both must be numeric. A price above zero, such as "25.5",
                // takes the paid path through code 612 and needs the business to accept payments;
                // "0" takes code 608.
                booking = new BizModule();
                booking.setSlug(String.valueOf(levelData.getLdRowId()));
                booking.setCode(levelData.getLdHeader());
                booking.setKey(String.valueOf(levelData.getLdInt2()));
                booking.setCaption(levelData.getLdBigInfo3());
                booking.setLabel(levelData.getLdBigInfo1());
                booking.setIcon(levelData.getLdIcon());
                booking.setPath(levelData.getLdBigInfo2());
                booking.setImage(String.valueOf(levelData.getLdInt2()));
                booking.setCount(levelData.getLdInt3());
                booking.setName(String.valueOf(levelData.getLdParent()));
                booking.setTitle(levelData.getLdDesc());
                booking.setRatio(Float.parseFloat(levelData.getLdPrice()));
                booking.setUrl(levelData.getMdLink());
                booking.setType(String.valueOf(levelData.getLdInt1()));
                booking.setOrder(Integer.parseInt(levelData.getLdBigInfo5()));
                booking.setHidden(levelData.isInSub());
                if (booking.getRatio() > 0) {
                    // When the business does not accept payments, an alert is shown and no check
                    // is sent.
                    if (! BizDataManager.currentBiz.isAcceptPayments() && getActivity() != null) {
                        AppUtils.showAlertDialog(getContext(), false, getActivity().getResources().getString(R.string.menu_label_330), getActivity().getResources().getString(R.string.menu_label_9), "", "askForMerchant");
                        return;
                    }
                    ApiClient.requestBookingCheck(booking, 612, this, false, MembershipFragment2.class.getSimpleName());
                }
                else
                {
                    ApiClient.requestBookingCheck(booking, 608, this, false, MembershipFragment2.class.getSimpleName());
                }
                break;
            case 4:
                // Opens the class meeting screen for this service with its employee and meeting
                // ids and no preselected dates.
                if (getActivity() != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("Layout", "class");
                    bundle.putString("ms_view_type", "Class_Set_Meeting");
                    bundle.putString("modID", "17");
                    bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    bundle.putString("biz_num_mod", "0");
                    bundle.putString("biz_mod_mod_name", "");
                    bundle.putString("emp_id", String.valueOf(levelData.getExternalSubId()));
                    bundle.putString("meet_id", String.valueOf(levelData.getLdRowId()));
                    bundle.putString("emp_name", levelData.getLdBigInfo1());
                    bundle.putString("meet_name", levelData.getLdHeader());
                    bundle.putString("emp_pic", levelData.getLdIcon());
                    bundle.putString("selected_dates", "");
                    ((HomeActivity) getActivity()).openFragment(bundle);
                }
                break;
        }
    }
    
    @Override
    public void onMeetingConfirmed(PTMeetingObject meetingObject, boolean addToCalendar, String comment)
    {
        // Called from the meeting popup with the user's choices. It sends the booking with the
        // comment and stores meeting, the calendar flag and the comment for
        // handleReservationResponse. Without a network only a toast is shown and nothing is
        // stored.
        if (AppUtils.isNetworkAvailable(activity))
        {
            ((HomeActivity) getActivity()).showProgressDialog("");
            // default values when no description is set
            if (booking.getDescription() == null || booking.getDescription().equals(""))
            {
                booking.setHint("");
                booking.setDescription("none");
            }
            ApiClient.requestBooking(booking, comment, this, false, MembershipFragment2.class.getSimpleName());
            this.meeting = meetingObject;
            this.addToCalendar = addToCalendar;
            this.comment = comment;
        }
        else
        {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }
    
    @Override
    public void onClosePopup(boolean cleanAdapter)
    {
        // Hides the popup when HomeActivity reports one open. With cleanAdapter true it also
        // clears that flag and leaves the screen; handleReservationResponse passes false.
        if (((HomeActivity) getActivity()).alertOpen)
        {
            ((HomeActivity) getActivity()).hidePopupDefault();
        }
        if (cleanAdapter)
        {
            ((HomeActivity) getActivity()).alertOpen = false;
            ((HomeActivity) getActivity()).goBack(true);
        }
    }

    /**
     * Reverses the background fade and slides the panel up by 1500 px over 500 ms, then removes
     * the panel's parent from its own parent when the animation ends. That parent's background
     * must be a TransitionDrawable.
     */
    public void dismissDialog(final View mainAlert)
    {
        final View bg = ((View) mainAlert.getParent());
        TransitionDrawable td = (TransitionDrawable) bg.getBackground();
        td.reverseTransition(500);
        mainAlert.animate().translationY(-1500f).setDuration(500).setListener(new AnimatorListenerAdapter()
        {

            @Override
            public void onAnimationEnd(Animator animation)
            {
                ((ViewGroup) bg.getParent()).removeView(bg);
            }


        });
    }
    
    /**
     * Opens the detail screen for a tapped punch pass as module 11, or for any other item as a
     * subscription, module 10; an item that is neither kind fails the second cast. The object
     * itself is attached as a serializable extra unless AppUtils.skipSerializableExtras returns
     * true, so its id is also passed as text.
     */
    @Override
    public void onMultiUseItemClick(BBMultiUseObject multiUseObject, int postion)
    {
        if (multiUseObject instanceof BBPunchPassObject)
        {
            BBPunchPassObject passObject = (BBPunchPassObject) multiUseObject;
            Bundle args = new Bundle();
            args.putString("biz_id", BizDataManager.currentBiz.getBizid());
            args.putString("modID", "11");
            args.putString("biz_mod_mod_name", getString(R.string.subscriptions));
            args.putString("ms_level_no", "2");
            args.putString("md_parent", passObject.getPunchPassID());
            args.putString("ms_view_type", passObject.getNextViewType());
            args.putString("passID", passObject.getPunchPassID());
            args.putBoolean("fromPersonalZone", false);
            if (! AppUtils.skipSerializableExtras())
            {
                args.putSerializable("punchPass", passObject);
            }
            ((HomeActivity) getActivity()).openFragment(args);
        }
        else
        {
            BBSubscriptionObject subscriptionObject = (BBSubscriptionObject) multiUseObject;
            Bundle args = new Bundle();
            args.putString("biz_id", BizDataManager.currentBiz.getBizid());
            args.putString("modID", "10");
            args.putString("biz_mod_mod_name", getString(R.string.subscriptions));
            args.putString("ms_level_no", "2");
            args.putString("md_parent", subscriptionObject.getSubID());
            args.putString("ms_view_type", subscriptionObject.getNextViewType());
            args.putString("subID", subscriptionObject.getSubID());
            args.putBoolean("fromPersonalZone", false);
            if (! AppUtils.skipSerializableExtras())
            {
                args.putSerializable("subscription", subscriptionObject);
            }
            ((HomeActivity) getActivity()).openFragment(args);
        }
    }

    /**
     * Replays a pushed server answer through onResult. Only messages of type serverRequest are
     * read. A responseCode of 1 inside server_data is dispatched on the UI thread, because
     * onResult changes views, with caller.requestCode as the code; any other code shows a
     * communication-error toast.
     */
    @Override
    public void onMessage(final JSONObject jsonObject)
    {
        try
        {
            if (jsonObject.getString("type").equals("serverRequest"))
            {
                if (jsonObject.getJSONObject("server_data").getInt("responseCode") == 1)
                {
                    activity.runOnUiThread(() -> {
                        try {
                            // getString turns the nested server_data object back into JSON text,
                            // so onResult parses it as a whole response.
                            onResult(jsonObject.getJSONObject("caller").getInt("requestCode"), jsonObject.getString("server_data"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    });
                }
                else
                {
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
    }
}
