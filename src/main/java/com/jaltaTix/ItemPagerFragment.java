/*
 * Shows the current business's items in a ViewPager with one shared action button. The button
 * lives in the hosting activity's layout. Items arrive from a level request, and the response to
 * request code 301 picks the mode. When the first row has extra_data, the pager holds punch passes
 * and subscriptions through MultiUseListAdapter; otherwise it holds level items such as products,
 * services, coupons, classes and point-shop entries. A tap on the action button acts on the
 * current page. For classes it starts a chain: a booking check (612 paid, 608 free), then the
 * purchase popup, the subscription offer or the meeting details, then the booking request whose
 * 611 response updates the places left. The fields bookingRequest, meetingObject, currentIndex,
 * addToCalendar and bookingComment carry state between those asynchronous steps.
 */
package com.jaltaTix;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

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
import com.biz.dataManagement.ItemState;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTMeetingObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.RoundRectOutlineProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own HTTP response listener, click listener, meeting popup callback and adapter item
 * listener, so every request and callback in this screen comes back into this class.
 */
public class ItemPagerFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, View.OnClickListener, PopupHelper.MeetingPopupCallback, BizCardPagerAdapter.ItemClickListener {

    /**
     * Holds the parent container given to onCreateView.
     */
    ViewGroup container2;
    ViewPager pager;
    BizCardPagerAdapter adapter;
    /**
     * Set only when the level response's first row has extra_data; when non-null, setupPager uses
     * MultiUseListAdapter and onClick takes the multi-use branch, because levelItems stays null in
     * that case.
     */
    ArrayList<BBMultiUseObject> multiItems;
    /**
     * Page index captured when a class booking starts; onBookingResponse updates this item, not
     * whatever page is showing when the response arrives.
     */
    int currentIndex = 0;
    /**
     * Stays null until a 301 response is parsed; loadData requests levels only while it is null
     * and otherwise rebuilds the pager from it.
     */
    ArrayList<PTBizLevelData> levelItems;
    ImageView actionIcon;
    TextView actionText;
    /**
     * Carries the class booking from the action button through the check, popup and booking
     * requests; its generic setters are filled from level-item fields in onClick.
     */
    BizModule bookingRequest;
    /**
     * Comment and calendar choice saved by onMeetingConfirmed or the popup result, and read by
     * onBookingResponse after a successful booking.
     */
    private String bookingComment;
    private boolean addToCalendar;
    private PTMeetingObject meetingObject;
    /**
     * Found in the activity, not in this fragment's view, so it outlives this view and is hidden
     * in onPause and shown in onResume by hand.
     */
    private LinearLayout actionButtonContainer;

    boolean actionBusy = false;

    private LinearLayout mainContainer;

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container1, Bundle savedInstanceState) {
        // The base call runs for its side effects only; its returned view is replaced by the
        // frame_layout116 root inflated below.
        super.onCreateView(inflater1, container1, savedInstanceState);
        rootView = inflater1.inflate(R.layout.frame_layout116, container1, false);

        container2 = container1;
        // The activity is taken from the inflated view's context and used for toasts, resources
        // and the ImageLoader later on.
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater1;

        helper = new DbHelper(activity);

        applyTheme(false);
        // Looked up only once and kept on the fragment instance, since the container belongs to
        // the activity layout rather than rootView.
        if (actionButtonContainer == null) {
            actionButtonContainer = getActivity().findViewById(R.id.actionButtonContainer);
        }

        mainContainer = rootView.findViewById(R.id.container_main);

        // A zero result from the connection check sends the user back at once, and no arguments
        // are read and no data is requested.
        if (checkInternetConnection() != 0) {

            // Arguments must be read before loadData, which uses the inherited state they set.
            readArguments();
            loadData();
        } else {

            if (getActivity() != null)
                ((HomeActivity) getActivity()).goBack(true);
        }

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the activity-level bar so it does not stay on screen over the next fragment.
        actionButtonContainer.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();

        refreshMenu();

        // Repeats the lookup made in onCreateView so the container is never null before
        // setVisibility.
        if (actionButtonContainer == null) {
            actionButtonContainer = getActivity().findViewById(R.id.actionButtonContainer);
        }

        actionButtonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Without network nothing is requested and the pager is never built; with cached levelItems
     * the pager is rebuilt at once, and otherwise the level request's reply reaches onResult with
     * code 301.
     */
    private void loadData() {

        setHeaderTitle(BizDataManager.currentBiz.getBizShortName());

        if (AppUtils.isNetworkAvailable(getContext())) {
            if (levelItems == null) {

                LevelParser.loadLevels(this, BizDataManager.currentBiz.getBizid(), "0", "1",
                        "0", false, ItemPagerFragment.class.getSimpleName());
            } else {
                setupPager();
            }
        }
    }

    /**
     * Runs only after data is present, from loadData or onResult. It picks the adapter by mode,
     * styles the action bar from the theme colours, and sets the first action label and icon.
     */
    private void setupPager() {

        pager = rootView.findViewById(R.id.pager);

        // The custom touch listener is attached only when the activity layout type is not "1".
        if (!((HomeActivity) getActivity()).layoutType.equals("1"))
            pager.setOnTouchListener(new PagerTouchListener(this));


        pager.setPageMargin(0);

        // A non-null multiItems wins over levelItems, and MultiUseListAdapter must extend
        // BizCardPagerAdapter to fit the adapter field.
        if (multiItems != null) {

            adapter = new MultiUseListAdapter(getActivity(), multiItems, this);
        } else {

            adapter = new BizCardPagerAdapter(getActivity(), levelItems, R.layout.main_layout_116, this);
        }

        // The page-change listener is added only in multi-use mode; in level mode the button label
        // is set once below from the first item and does not follow swipes.
        if (levelItems == null) {
            pager.addOnPageChangeListener(new ItemPageChangeListener(this));
        }

        adapter.layoutVariant = 116;

        pager.setAdapter(adapter);

        // Turning off child clipping lets page content draw outside the pager's own bounds.
        pager.setClipChildren(false);

        actionButtonContainer.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        actionText = actionButtonContainer.findViewById(R.id.actionButtonText);

        RelativeLayout actionButton = actionButtonContainer.findViewById(R.id.actionButton);
        actionIcon = actionButtonContainer.findViewById(R.id.actionButtonIcon);
        ImageView backBut = actionButtonContainer.findViewById(R.id.actionButtonBack);

        actionButtonContainer.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        actionButton.setOnClickListener(this);

        // The text takes colour2, the same as the bar background, while the button itself takes
        // colour3, so the label stands out against the button.
        actionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        actionButton.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        // 60dp is the unit for the bar offset and the bottom padding below.
        int height = (AppUtils.dpToPx(60));

        // Outline clipping and elevation exist only from API 21, so older devices get a plain
        // rectangular button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionButton.setOutlineProvider(new RoundRectOutlineProvider(3, 0.5f, 2, 2, 2));
            actionButton.setClipToOutline(true);
            actionButton.setElevation(AppUtils.dpToPx(5));
        }

        // In layout type "1" the bar is raised by one unit, so the content is padded by two units
        // (120dp) to stay clear of it; otherwise one unit (60dp) is enough.
        if (((HomeActivity) getActivity()).layoutType.equals("1")) {
            ((RelativeLayout.LayoutParams) actionButtonContainer.getLayoutParams()).bottomMargin = height;

            mainContainer.setPadding(0, 0, 0, height * 2);
        } else {
            mainContainer.setPadding(0, 0, 0, height);
        }

        // In level mode the label and icon come only from item 0, but onClick still dispatches on
        // the type of the page being shown.
        if (levelItems != null) {

            //set up action button
            int drawableID = 0;
            if (levelItems.size() > 0) {

                if (levelItems != null) {

                    int itemType = -1;

                    // Maps the external type to an index; for example "coupon" gives 3, which
                    // selects the claim_now text and icon 26. An unknown type leaves -1, so the
                    // text is unchanged and drawableID stays 0.
                    switch (levelItems.get(0).getExternalType()) {

                        case "product_light":

                            itemType = 0;
                            break;
                        case "product":

                            itemType = 1;
                            break;
                        case "service":

                            itemType = 2;
                            break;
                        case "coupon":

                            itemType = 3;
                            break;
                        case "class":

                            itemType = 4;
                            break;
                        case "pointshop":

                            itemType = 5;
                            break;

                        default:
                            break;
                    }

                    if (itemType == 0 || itemType == 1) {
                        actionText.setText(getResources().getString(R.string.buy_now));
                        drawableID = 9;
                    } else if (itemType == 2) {
                        drawableID = 17;
                        actionText.setText(getResources().getString(R.string.menu_label_152));
                    } else if (itemType == 3) {
                        drawableID = 26;
                        actionText.setText(getResources().getString(R.string.claim_now));
                    } else if (itemType == 4) {
                        drawableID = 34;
                        actionText.setText(getResources().getString(R.string.menu_label_152));
                    } else if (itemType == 5) {

                        actionText.setText(getResources().getString(R.string.buy_now));
                        drawableID = 18;
                    }
                }
            }

            // A new loader is created each time and stored in the inherited imageLoader field.
            imageLoader = new ImageLoader(getActivity());

            String folderName = BizDataManager.currentBiz.getThemeObject().getTarget().getName();

            // Builds the icon URL as themeUrl/templates/<theme name>/mod<N>.svg; for N = 9 the
            // file is cached as mod9.svg under theme/<theme name> and tinted with colour2 at
            // 100x100.
            imageLoader.loadSvg(String.format("%s/templates/%s/mod%s.svg", AppUtils.getPreference("themeUrl", activity), folderName, drawableID), String.format("mod%s.svg", drawableID), actionIcon, String.format("theme/%s", folderName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 100, 100, true);
            AppUtils.tintImage(backBut, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        } else {

            // In multi-use mode the first label comes from item 0, and later updates depend on the
            // page-change listener.
            updateActionForIndex(0);
        }

        if (getActivity() != null)
            ((HomeActivity) getActivity()).hideProgressDialog();
    }

    /**
     * Clears the booking cart and saves the current meetingObject into it as a "class" product,
     * then opens ActionPopUp in purchase layout. The popup's answer comes back through
     * onActivityResult, so meetingObject must already be set by the 612 handler.
     */
    final void showBookingPopUp() {
        BizAdminApi.deleteProductById("tbl_cart_booking", -1L);

        BizAdminApi.saveMeetingAsProduct(meetingObject, "class");

        ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
        ((HomeActivity) getActivity()).needsRefresh = false;

        Intent pop = new Intent(getContext(), ActionPopUp.class);
        Bundle bolBundle = new Bundle();

        bolBundle.putString("Label", getResources().getString(R.string.menu_label_240));
        bolBundle.putString("Layout", "purchase");
        bolBundle.putBoolean("isMeeting", true);

        pop.putExtras(bolBundle);
        // The result handler below matches the popup's result code 620, not this request code.
        startActivityForResult(pop, 620);

        // The slide-up animation must be set right after startActivityForResult so that it applies
        // to this transition.
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    /**
     * A BBPunchPassObject gets icon 11 and the punch-pass label, and any other item gets icon 10
     * and the subscription label. Any exception, such as an index past the end of multiItems, is
     * only printed and leaves the button as it was.
     */
    void updateActionForIndex(int index) {

        int drawableID;

        try {

            BBMultiUseObject item = multiItems.get(index);
            if (item instanceof BBPunchPassObject) {

                drawableID = 11;
                actionText.setText(R.string.goto_punchpass);
            } else {

                drawableID = 10;
                actionText.setText(R.string.goto_subscription);
            }

            imageLoader = new ImageLoader(getActivity());

            String folderName = BizDataManager.currentBiz.getThemeObject().getTarget().getName();

            imageLoader.loadSvg(String.format("%s/templates/%s/mod%s.svg", AppUtils.getPreference("themeUrl", activity), folderName, drawableID), String.format("mod%s.svg", drawableID), actionIcon, String.format("theme/%s", folderName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 100, 100, true);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Taps on pager items do nothing here; actions go through the shared action button.
     */
    @Override
    public void onMultiUseItemClick(BBMultiUseObject item, int index) {

    }

    @Override
    public void onLevelDataItemClick(PTBizLevelData item, int index) {

    }

    /**
     * Shows a two-button overlay over the activity's content root, offering to use a subscription
     * for classes. It is reached from the 612 handler when bookingRequest.isHidden() is true. Its
     * main button has the id R.id.actionButton and uses this fragment as listener, so a tap there
     * runs the same onClick branch as the pager's action button.
     */
    public void buildCategories() {

        setMenuOpenState(true);

        // This local rootView is the activity's content frame and hides the fragment's rootView
        // field inside this method.
        ViewGroup rootView = getActivity().findViewById(android.R.id.content);

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.two_button_dialog, rootView, false);

        View mainAlert = alertLayout.findViewById(R.id.mainAlert);
        mainAlert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // The layout's root background must be a TransitionDrawable, or this cast fails.
        TransitionDrawable transition = (TransitionDrawable) alertLayout.getBackground();

        TextView taskMessage = alertLayout.findViewById(R.id.mainMessage);

        // The placeholder #item_type# in the message is replaced by the localized word for
        // classes.
        taskMessage.setText(getString(R.string.use_subscription_text).replace("#item_type#", getString(R.string.classes)));
        taskMessage.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView actionButton = alertLayout.findViewById(R.id.actionButton);
        actionButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.menu_label_40));
        actionButton.setTag(mainAlert);
        actionButton.setOnClickListener(this);

        TextView nb = alertLayout.findViewById(R.id.secenderyButton);

        nb.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        nb.setText(getString(R.string.menu_label_41));

        // The secondary button dismisses the overlay through SlideUpDismissListener, which gets
        // the views and transition it has to undo.
        nb.setOnClickListener(new SlideUpDismissListener(this, transition, mainAlert, rootView, alertLayout));

        rootView.addView(alertLayout);

        // The background fade and the slide of the alert panel to translationY 0 both take 500ms,
        // so they finish together.
        transition.startTransition(500);

        mainAlert.animate().translationY(0).setDuration(500);
    }

    /**
     * Sends each server reply by request code: 301 level list, 608 free class check, 612 paid
     * class check, 611 booking, 649 checkout. Other codes are ignored.
     */
    @Override
    public void onResult(int requestCode, String response) {

        if (requestCode == 301) {
            try {

                JSONObject responses = new JSONObject(response);

                JSONObject ds;

                ds = responses.getJSONObject("responseData");

                if (getActivity() != null) {
                    JSONArray levels = ds.getJSONArray("rows");

                    // rows carrying extra_data hold multi-use items
                    if (levels.length() > 0 && levels.getJSONObject(0).has("extra_data")) {

                        // The early return keeps the later setupPager call from running a second
                        // time; levelItems stays null, which is what selects multi-use mode.
                        multiItems = MultiUseApi.parseItems(levels);

                        setupPager();

                        return;
                    }

                    levelItems = BizAdminApi.parseBizLevels(levels);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }

            // Runs after a normal level parse and also after a JSON error, in which case the lists
            // keep whatever they held before.
            setupPager();
        } else if (requestCode == 608) {

            if (getActivity() != null) {

                try {

                    JSONObject responseObject = new JSONObject(response);
                    meetingObject = handleCreateResponse(responseObject, bookingRequest, this);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        } else if (requestCode == 612) {

            try {

                JSONObject respo = new JSONObject(response);

                if (respo.getString("responseCode").equals("1")) {

                    meetingObject = ApiClient.createMeetingObject(bookingRequest);
                    if (bookingRequest.isHidden()) {

                        buildCategories();

                        return;
                    } else {
                        showBookingPopUp();
                    }

                } else {

                    if (respo.getString("responseMessage").equals("no_place")) {

                        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_221), "error", false);
                    }

                    if (respo.getString("responseMessage").equals("already_exist")) {

                        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_453), "error", false);
                    }
                }
            } catch (JSONException e) {

                // The keyboard is hidden on a parse error so a failed reply does not leave input
                // focus open.
                hideKeyboard();
                e.printStackTrace();
            }
        } else if (requestCode == 611) {

            try {

                onBookingResponse(new JSONObject(response));
            } catch (JSONException e) {

                hideKeyboard();
                e.printStackTrace();
            }
        } else if (requestCode == 649) {

            try {

                // Only the responseData object is passed on, so onCheckoutResponse reads code,
                // type and multi_id directly from it.
                onCheckoutResponse(new JSONObject(response).getJSONObject("responseData"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * On code "1", stores the reply's type in the description and multi_id in the hint, then shows
     * the meeting details. When that popup is confirmed, onMeetingConfirmed finds a non-empty hint
     * and keeps both values for the booking request.
     */
    private void onCheckoutResponse(JSONObject jsonObject) {

        try {

            if (jsonObject.getString("code").equals("1")) {

                ((HomeActivity) getActivity()).showBlurredPopup("");

                bookingRequest.setDescription(jsonObject.getString("type"));

                bookingRequest.setHint(jsonObject.getString("multi_id"));
                PopupHelper.showMeetingDetails(activity, meetingObject, this);
                ((HomeActivity) activity).hideProgressDialog();
            } else {

                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.cant_use_at_this_time), "error");
                ((HomeActivity) getActivity()).hideProgressDialog();
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * A null or empty hint is normalized to "" with the description "none" before requesting the
     * booking. The meeting, calendar choice and comment are stored right after the call, and
     * onBookingResponse needs them to be set by the time the reply is handled.
     */
    @Override
    public void onMeetingConfirmed(PTMeetingObject meeting, boolean addToCal, String bookingComment) {

        if (AppUtils.isNetworkAvailable(activity)) {

            ((HomeActivity) getActivity()).showProgressDialog("");
            if (bookingRequest.getHint() == null || bookingRequest.getHint().equals("")) {

                bookingRequest.setHint("");
                bookingRequest.setDescription("none");
            }
            ApiClient.requestBooking(bookingRequest, bookingComment, this, false, ItemPagerFragment.class.getSimpleName());
            this.meetingObject = meeting;
            this.addToCalendar = addToCal;
            this.bookingComment = bookingComment;
        } else {

            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    /**
     * On success, updates the booked item at currentIndex. The taken count (ldBigInfo5, parsed
     * from a string) goes up by one and the places left (ldInt3) go down by one; for example "7"
     * and 3 become "8" and 2. The label then uses menu_label_451 because 2 is at most 5, and
     * reaching 0 hides the more button and shows menu_label_454.
     */
    public void onBookingResponse(JSONObject response) {

        try {
            if (response.getString("responseCode").equals("1")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.menu_label_225), Toast.LENGTH_LONG).show();

                int newTakenPlaces = Integer.parseInt(levelItems.get(currentIndex).getLdBigInfo5()) + 1;
                int newPlacesLeft = levelItems.get(currentIndex).getLdInt3() - 1;

                levelItems.get(currentIndex).setLdBigInfo5(String.valueOf(newTakenPlaces));
                levelItems.get(currentIndex).setLdInt3(newPlacesLeft);

                // The adapter gets the updated list so the page shows the new counts when it is
                // recreated, and the visible page is then patched directly.
                adapter.setItems(levelItems);

                // Finds the page view whose tag equals the booked index and reads its places and
                // more views from it.
                TextView placesLeft = pager.findViewWithTag(currentIndex).findViewById(R.id.placeLeft);
                TextView more = pager.findViewWithTag(currentIndex).findViewById(R.id.more);

                placesLeft.setText(String.format("%s %s", newPlacesLeft, activity.getResources().getString(R.string.menu_label_450)));

                placesLeft.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                if (newPlacesLeft <= 5) {
                    placesLeft.setText(activity.getResources().getString(R.string.menu_label_451).replace("#number#", String.valueOf(newPlacesLeft)));
                }
                if (newPlacesLeft <= 0) {
                    more.setVisibility(View.GONE);
                    placesLeft.setText(activity.getResources().getString(R.string.menu_label_454));
                }

                if (more != null) {
                    more.setText(activity.getResources().getString(R.string.menu_label_152));
                }

                // A calendar event is inserted only when the user asked for it and either calendar
                // permission is granted.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

                    if (addToCalendar) {
                        ApiClient.insertCalendarEvent(activity.getContentResolver(), meetingObject, bookingComment);
                    }
                }

                ((HomeActivity) getActivity()).hideProgressDialog();
                // Passing false hides any open popup but keeps the user on this screen.
                onClosePopup(false);

            } else {

                if (response.getString("responseMessage").equals("no_place")) {

                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_221), "error", false);
                }

                if (response.getString("responseMessage").equals("already_exist")) {

                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_453), "error", false);
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Handles the purchase popup's result. A payPalStatus of "-1" shows an error toast and sends
     * no booking; otherwise the booking is requested with an empty comment. The calendar flag and
     * comment are then read from the extras "addToCalender" and "comment", whose keys must match
     * what the popup sets.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 620) {

            if (getActivity() == null) {

                return;
            }

            String payPalStatus = data.getStringExtra("payPalStatus");

            if (payPalStatus != null && payPalStatus.equals("-1")) {

                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_273), "error", false);
                return;
            }

            ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
            ApiClient.requestBooking(bookingRequest, "", this, false, ItemPagerFragment.class.getSimpleName());

            addToCalendar = data.getBooleanExtra("addToCalender", false);
            bookingComment = data.getStringExtra("comment");
        }
    }

    /**
     * Every click first needs network. Any view with the id actionButton, whether the pager's bar
     * or the overlay from buildCategories, then acts on the page showing now, looked up in
     * levelItems or multiItems by mode.
     */
    @Override
    public void onClick(View v) {

        if (!AppUtils.isNetworkAvailable(activity)) {

            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_230), "error");

            return;
        }

        if (v.getId() == R.id.actionButton) {
            if (levelItems != null) {
                PTBizLevelData levelData = levelItems.get(pager.getCurrentItem());

                Bundle args = new Bundle();

                int actionCode = -1;

                // Same mapping as in setupPager, but taken from the current page; any type not
                // listed leaves -1 and the click does nothing.
                switch (levelData.getExternalType()) {

                    case "product_light":
                        actionCode = 0;
                        break;
                    case "product":
                        actionCode = 1;
                        break;
                    case "service":
                        actionCode = 2;
                        break;
                    case "coupon":
                        actionCode = 3;
                        break;
                    case "class":
                        actionCode = 4;
                        break;
                    case "pointshop":
                        actionCode = 5;
                        break;
                }

                // Products open module 9 through the inherited navigation fields; the level number
                // is one past the item's, so an item at level 1 opens level "2".
                if (actionCode == 0 || actionCode == 1) {
                    modName = levelData.getLdHeader();
                    parentId = String.format("%s", levelData.getExternalId());
                    levelNo = String.valueOf(levelData.getLdLevelNo() + 1);
                    viewType = levelData.getLdNextViewType();

                    BizDataManager.setBizLevelData(levelData);
                    openModule("9");
                } else if (actionCode == 2) {
                    args.putString("Label", levelData.getLdHeader());
                    args.putString("Layout", "class");
                    args.putString("ms_view_type", "Class_Set_Meeting");
                    args.putString("modID", "17");
                    args.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    args.putString("biz_num_mod", "0");
                    args.putString("biz_mod_mod_name", "");

                    args.putString("emp_id", String.valueOf(levelData.getExternalSubId()));
                    args.putString("meet_id", String.valueOf(levelData.getExternalId()));
                    args.putString("emp_name", levelData.getLdBigInfo1());
                    args.putString("meet_name", levelData.getLdHeader());
                    args.putString("emp_pic", levelData.getLdIcon());
                    args.putString("selected_dates", "");

                    if (getActivity() != null)
                        ((HomeActivity) getActivity()).openFragment(args);

                } else if (actionCode == 3) {

                    if (AppUtils.isNetworkAvailable(getContext())) {
                        args.putString("frompush", "1");

                        args.putString("md_parent", String.valueOf(levelData.getExternalId()));

                        args.putString("Label", levelData.getLdHeader().trim());
                        args.putString("Layout", "coupon");

                        args.putString("ms_view_type", "Info");
                        args.putString("ms_level_no", "2");
                        args.putInt("workingOnLocal", 0);
                        args.putString("modID", "26");
                        args.putString("biz_id", BizDataManager.currentBiz.getBizid());
                        args.putString("biz_num_mod", "0");
                        // The header is trimmed and its backslash-escaped quotes are unescaped, so
                        // Tom\'s becomes Tom's before it is used as the module name.
                        args.putString("biz_mod_mod_name", levelData.getLdHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

                        if (getActivity() != null)
                            ((HomeActivity) getActivity()).openFragment(args);
                    }

                } else if (actionCode == 4) {

                    //section booking takes place

                    bookingRequest = new BizModule();
                    // The index is saved now because the user may swipe before the booking reply
                    // arrives.
                    currentIndex = pager.getCurrentItem();

                    bookingRequest.setSlug(String.valueOf(levelData.getLdRowId()));
                    bookingRequest.setCode(levelData.getLdHeader());
                    bookingRequest.setName(String.valueOf(levelData.getExternalId()));
                    bookingRequest.setKey(levelData.getLdDate());
                    bookingRequest.setLabel(levelData.getLdBigInfo1());
                    bookingRequest.setIcon(levelData.getLdIcon());
                    bookingRequest.setType(String.valueOf(levelData.getLdInt1()));

                    bookingRequest.setTitle(String.valueOf(levelData.getExternalId()));
                    bookingRequest.setCount(levelData.getLdInt3());
                    bookingRequest.setPath(levelData.getLdBigInfo2());
                    bookingRequest.setImage(String.valueOf(levelData.getLdInt2()));

                    // The price string becomes the ratio, which decides paid or free below; for
                    // example "0" gives 0 and a 608 check, while "15" gives a 612 check.
                    bookingRequest.setRatio(Float.parseFloat(levelData.getLdPrice()));

                    bookingRequest.setUrl(levelData.getLdLocation());
                    bookingRequest.setCaption(levelData.getLdBigInfo3());
                    // The order field carries the taken-places count, parsed from ldBigInfo5 in
                    // the same way onBookingResponse does.
                    bookingRequest.setOrder(Integer.parseInt(levelData.getLdBigInfo5()));
                    bookingRequest.setSummary(levelData.getLdBigInfo4());

                    if (bookingRequest.getRatio() > 0) {

                        // A paid class at a business that does not accept payments shows the
                        // merchant alert and stops, but only while the fragment is attached; when
                        // detached, the check request is still sent.
                        if (!BizDataManager.currentBiz.isAcceptPayments()) {
                            if (getActivity() != null) {
                                AppUtils.showAlertDialog(getContext(), false, getActivity().getResources().getString(R.string.menu_label_330), getActivity().getResources().getString(R.string.menu_label_9), "", "askForMerchant");
                                return;
                            }
                        }
                        ApiClient.requestBookingCheck(bookingRequest, 612, this, false, ItemPagerFragment.class.getSimpleName());
                    } else {
                        ApiClient.requestBookingCheck(bookingRequest, 608, this, false, ItemPagerFragment.class.getSimpleName());
                    }
                } else if (actionCode == 5) {

                    if (getActivity() != null) {
                        // Point-shop items need the user to be registered with this business; the
                        // price is parsed as an integer into the dialog state's status.
                        if (!BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
                            ((HomeActivity) getActivity()).showSignupRequiredDialog();
                        } else {

                            PointsShopDialog psd = new PointsShopDialog();
                            ItemState is = new ItemState();

                            is.setSubtitle(levelData.getLdHeader());
                            is.setDescription(levelData.getLdBigInfo1());
                            is.setStatus(Integer.parseInt(levelData.getLdPrice()));
                            is.setCount(levelData.getExternalId());

                            psd.show(getActivity(), is);
                        }
                    }
                }
            } else { //Multiuse

                BBMultiUseObject item = multiItems.get(pager.getCurrentItem());
                if (item instanceof BBPunchPassObject) {

                    BBPunchPassObject punchPass = (BBPunchPassObject) item;

                    Bundle args = new Bundle();

                    args.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    args.putString("modID", "11");
                    args.putString("biz_mod_mod_name", getString(R.string.subscriptions));
                    args.putString("ms_level_no", "2");
                    args.putString("md_parent", punchPass.getPunchPassID());
                    args.putString("ms_view_type", punchPass.getNextViewType());
                    args.putString("passID", punchPass.getPunchPassID());
                    args.putBoolean("fromPersonalZone", false);

                    // The full object is put into the bundle only when serializable extras are not
                    // skipped; otherwise the target screen receives just the ids.
                    if (!AppUtils.skipSerializableExtras()) {

                        args.putSerializable("punchPass", punchPass);
                    }

                    ((HomeActivity) getActivity()).openFragment(args);
                } else {

                    BBSubscriptionObject subscription = (BBSubscriptionObject) item;

                    Bundle args = new Bundle();

                    args.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    args.putString("modID", "10");
                    args.putString("biz_mod_mod_name", getString(R.string.subscriptions));
                    args.putString("ms_level_no", "2");
                    args.putString("md_parent", subscription.getSubID());
                    args.putString("ms_view_type", subscription.getNextViewType());
                    args.putString("subID", subscription.getSubID());
                    args.putBoolean("fromPersonalZone", false);

                    if (!AppUtils.skipSerializableExtras()) {

                        args.putSerializable("subscription", subscription);
                    }

                    ((HomeActivity) getActivity()).openFragment(args);
                }
            }

            actionBusy = false;
        }
    }

    /**
     * Hides the activity popup when one is open; only true also clears alertOpen and navigates
     * back.
     */
    @Override
    public void onClosePopup(boolean action) {

        if (((HomeActivity) getActivity()).alertOpen) {

            ((HomeActivity) getActivity()).hidePopupDefault();
        }

        if (action) {

            ((HomeActivity) getActivity()).alertOpen = false;
            ((HomeActivity) getActivity()).goBack(true);
        }
    }

    /**
     * Handles server messages of type serverRequest. When server_data has responseCode 1, onResult
     * runs on the UI thread with the caller's requestCode and server_data as a string. Any other
     * code shows a communication error, and messages of other types are ignored.
     */
    @Override
    public void onMessage(JSONObject message) {

        try {

            if (message.getString("type").equals("serverRequest")) {

                JSONObject serverData = message.getJSONObject("server_data");

                if (serverData.getInt("responseCode") == 1) {

                    activity.runOnUiThread(() -> {

                        try {

                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {

                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
