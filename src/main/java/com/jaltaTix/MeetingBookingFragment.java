/*
 * Lists bookable meeting slots, filtered by an employee id, a meeting id and a date, and books the
 * slot the user taps. Replies handled by onMessage are forwarded to onResult on the UI thread,
 * which dispatches by request code to showMeetings, handleBookingCheck or showBookingResult. A
 * free slot opens the details popup directly, while a priced slot first checks subscriptions: a
 * usable subscription is offered in an overlay dialog, and otherwise the slot goes into the
 * booking cart and is paid for in ActionPopUp. Bookings are sent with ApiClient.registerMeeting,
 * either from onMeetingConfirmed or from onActivityResult after payment, and each of these paths
 * works on the shared selectedMeeting field.
 */
package com.jaltaTix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.ApiClient;
import app.forms.BizAdminApi;
import app.forms.BizDataHelper;
import app.forms.MultiUseApi;
import app.forms.PopupHelper;
import app.ui.MeetingAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTMeetingObject;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;


import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.RoundedImageView;

import AppConfig.JsonUtils;

public class MeetingBookingFragment extends BaseFragment3 implements
        DatePickerDialog.OnDateSetListener, HttpRequestTask.HttpResponseListener,
        ApiClient.ResponseListener, PopupHelper.MeetingPopupCallback, View.OnClickListener {
    public final String DATE_PICKER_TAG = "datepicker";
    boolean enabled = true;
    RecyclerView bookingList;
    private TextView dateTextView = null;
    /**
     * Date filter sent with each getMeetings request; it starts empty and is package-visible, so
     * other classes in the package can set it.
     */
    String selectedDates = "";
    private ArrayList<PTMeetingObject> meetings = new ArrayList<>();
    MeetingAdapter meetingAdapter = null;
    /**
     * Meeting being booked; it is set when a priced slot is tapped or when the details popup
     * confirms, and it is read by startPurchase, the subscription dialog's accept button,
     * onActivityResult and showBookingResult.
     */
    PTMeetingObject selectedMeeting = null;
    private String employeeId;
    private String meetingId;
    boolean addToCalendar;
    private String comment;
    /**
     * Subscription-check reply, kept when its code is "1"; onClick reads its type and multi_id as
     * the meeting's payment source.
     */
    private JSONObject serviceData;
    private RelativeLayout mainContainer;
    /**
     * True when the fragment is opened with fromPersonalZone; it tightens the header margins and
     * makes onClosePopup pop the back stack instead of calling goBack.
     */
    private boolean personalZoneMode;

    public MeetingBookingFragment() {
    }

    /**
     * Either reports an empty result or binds a fresh MeetingAdapter to bookingList; for an empty
     * list the toast falls back to the application context when the fragment is already detached.
     */
    private void showMeetings() {

        if (meetings.size() == 0) {
            Context toastContext = (getActivity() != null ? getActivity() : PaptapApplication.getAppContext());
            Toast.makeText(toastContext, toastContext.getString(R.string.menu_label_49), Toast.LENGTH_LONG).show();
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).hideProgressDialog();
            }
        } else {

            meetingAdapter = new MeetingAdapter(activity, meetings,
                    R.layout.appointment_selector,

                    t -> {

                        if (!AppUtils.isNetworkAvailable(activity)) {
                            AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id),
                                    activity.getResources().getString(R.string.no_internet), "error");
                            return;
                        }

                        // Unregistered customers get the signup dialog; registered customers take
                        // the paid route when the price is above zero, and otherwise the details
                        // popup opens with this fragment as its MeetingPopupCallback.
                        if (!BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
                            ((HomeActivity) getActivity()).showSignupRequiredDialog();
                        } else if (t.getPrice() > 0) {

                            // A priced slot cannot be booked while the business does not accept
                            // payments, so only the alert is shown and no meeting is stored.
                            if (!BizDataManager.currentBiz.isAcceptPayments()) {
                                AppUtils.showAlertDialog(getContext(), false,
                                        getActivity().getResources().getString(R.string.menu_label_330),
                                        getActivity().getResources().getString(R.string.menu_label_9), "", "askForMerchant");
                                return;
                            }

                            // The slot is stored before the subscription check so that
                            // handleBookingCheck, and startPurchase after it, work on this
                            // meeting.
                            this.selectedMeeting = t;
                            ((HomeActivity) activity).showProgressDialog("");
                            MultiUseApi
                                    .checkSubscriptions(this, BizDataManager.currentCustomer.getCustId(), this.selectedMeeting.getMeetingTypeId(), false,
                                                    MeetingBookingFragment.class.getSimpleName());
                        } else {
                            ((HomeActivity) Objects.requireNonNull(getActivity())).showBlurredPopup("");
                            PopupHelper.showMeetingDetails(activity, t, this);
                        }
                    },
                    t -> {
                    });

            // getActivity() can be null if the fragment detached while loading; the resulting
            // exception is caught so the adapter is still bound below.
            try {
                ((HomeActivity) getActivity()).hideProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each flag is true when the matching id came in the arguments; for example, emp_id
            // "5" with meet_id "" gives (true, false). Both ids must be non-null at this point.
            meetingAdapter.setHideFlags(!employeeId.equals(""), !meetingId.equals(""));
            bookingList.setAdapter(meetingAdapter);
            bookingList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }


    /**
     * Replaces the booking cart's contents with this one meeting as a "service" product, refreshes
     * the cart badge, and opens ActionPopUp in purchase mode with request code 620; the result
     * comes back in onActivityResult. getActivity() is cast and used without a check, so the
     * fragment must still be attached.
     */
    void startPurchase(PTMeetingObject meeting) {

        BizAdminApi.deleteProductById("tbl_cart_booking",-1L);
        BizAdminApi.saveMeetingAsProduct(meeting, "service");
        ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
        ((HomeActivity) getActivity()).needsRefresh = false;
        Intent i;

        i = new Intent(getContext(), ActionPopUp.class);
        Bundle extras = new Bundle();
        extras.putString("Label", getResources().getString(R.string.menu_label_240));
        extras.putString("Layout", "purchase");
        extras.putBoolean("isMeeting", true);
        i.putExtras(extras);
        startActivityForResult(i, 620);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }


    /**
     * Routes the subscription-check reply: code "1" keeps the reply and offers the subscription
     * dialog, and any other code goes to purchase. A reply without "code" throws JSONException,
     * which is only logged, after reloadHost has already run.
     */
    private void handleBookingCheck(final JSONObject result) {
        try {
            reloadHost();
            if (result.getString("code").equals("1")) {
                this.serviceData = result;
                buildCategories();
            } else {
                startPurchase(this.selectedMeeting);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a themed two-button overlay on top of the activity's content view and animates it in:
     * the dialog root's TransitionDrawable fades over 500 ms while the alert slides to
     * translationY 0. The root's background must be a TransitionDrawable, or the cast fails.
     */
    public void buildCategories() {

        setMenuOpenState(true);

        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        View dialogView = getLayoutInflater().inflate(
                R.layout.two_button_dialog, viewGroup, false);
        View ll = dialogView.findViewById(R.id.mainAlert);
        ll.setBackgroundColor(
                Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        TransitionDrawable background = (TransitionDrawable) dialogView.getBackground();

        TextView editText = dialogView.findViewById(R.id.mainMessage);
        editText.setText(getString(R.string.use_subscription_text).replace("#item_type#",getString(R.string.service)));
        editText.setTextColor(
                Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView extra = dialogView.findViewById(R.id.actionButton);
        extra.setTextColor(
                Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        extra.setVisibility(View.VISIBLE);
        extra.setText(getString(R.string.menu_label_40));

        // The accept button carries the alert view as its tag so that onClick can hand it to
        // dismissAlert.
        extra.setTag(ll);
        extra.setOnClickListener(this);

        TextView altNo = dialogView.findViewById(R.id.secenderyButton);
        altNo.setTextColor(
                Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        altNo.setText(getString(R.string.menu_label_41));

        // Declining is handled by CollapseClickListener, which is given the background, the alert,
        // the content view and the dialog root.
        altNo.setOnClickListener(new CollapseClickListener(this, background, ll, viewGroup, dialogView));

        viewGroup.addView(dialogView);

        background.startTransition(500);

        ll.animate().translationY(0).setDuration(500);

    }

    /**
     * Clears the list and requests meetings for the current employee, meeting and date filter.
     * Without network, the spinner shown first is hidden again and a toast is shown. The 622 reply
     * later replaces the meetings list with a new list object.
     */
    public void loadMeetings() {
        ((HomeActivity) getActivity()).showProgressDialog("");
        meetings.clear();
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            ApiClient
                    .getMeetings(this.employeeId, this.meetingId, this.selectedDates, this,
                            false, MeetingBookingFragment.class.getSimpleName());
        } else {
            ((HomeActivity) getActivity()).hideProgressDialog();
            AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id),
                    activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 620 is handled here; in that case data must be non-null and must carry
        // a non-null order_id, because both are dereferenced.
        if (resultCode == 620) {
            ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
            String status = data.getStringExtra("payPalStatus");

            // A payPalStatus of "-1" shows an error and returns before registering, so the cart
            // keeps the meeting.
            if (status != null && status.equals("-1")) {
                AppUtils.showToast(getActivity(),
                        getActivity().findViewById(R.id.custom_toast_layout_id),
                        getResources().getString(R.string.menu_label_273),
                        "error", false);
                return;
            }
            ((HomeActivity) getActivity()).showProgressDialog("");
            String id = data.getStringExtra("order_id");
            this.selectedMeeting.setPaymentSourceId(id);
            // An empty order_id means there is no payment record: "" gives source "none", while
            // "77" gives source "order" with id "77".
            this.selectedMeeting.setPaymentSource(id.equals("") ? "none" : "order");
            addToCalendar = data.getBooleanExtra("addToCalender", false);
            this.comment = data.getStringExtra("comment");
            // A missing comment becomes "" so that registerMeeting and the later calendar insert
            // get an empty string rather than null from this path.
            this.comment = (this.comment == null ? "" : this.comment);

            ApiClient
                    .registerMeeting(this.selectedMeeting, comment, this,
                            false, MeetingBookingFragment.class.getSimpleName());
            // The cart entry is removed as soon as the registration request is sent, whatever the
            // reply turns out to be.
            BizAdminApi.deleteProductById("tbl_cart_booking",-1L);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Accept button of the subscription dialog: the dialog is dismissed, the subscription's
        // type and multi_id become the meeting's payment source, and the details popup opens. A
        // missing key is only logged and leaves the previous source in place.
        if (id == R.id.actionButton) {

            dismissAlert((View) v.getTag());
            try {
                this.selectedMeeting.setPaymentSource(this.serviceData.getString("type"));
                this.selectedMeeting.setPaymentSourceId(this.serviceData.getString("multi_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((HomeActivity) Objects.requireNonNull(getActivity())).showBlurredPopup("");
            PopupHelper.showMeetingDetails(activity, this.selectedMeeting, this);
            ((HomeActivity) activity).hideProgressDialog();

        }
    }

    /**
     * Loads the requested transition and attaches FadeInAnimationListener; if loading throws, no
     * listener will run, so the list is made visible here and the default animation is used.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new FadeInAnimationListener(this));
        } catch (Exception e) {
            bookingList.setVisibility(View.VISIBLE);
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        return anim;
    }

    /**
     * Reads the filter ids and the mode from the arguments, themes the header and fills it
     * according to which ids were given, then starts the first meetings request. getArguments()
     * must be non-null and must hold emp_id and meet_id as strings, empty when unused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.frame_meeting_full, container, false);
        layoutInflater = inflater;
        activity = (Activity) rootView.getContext();
        helper = new DbHelper(getContext());
        this.applyTheme(false);
        Bundle extras = getArguments();
        employeeId = extras.getString("emp_id");
        meetingId = extras.getString("meet_id");
        this.personalZoneMode = Objects.requireNonNull(getArguments()).getBoolean("fromPersonalZone", false);
        extras.getString("selected_dates");

        /**meetings with specific employee selected from list
         * customize ui
         * */

        RoundedImageView appointmentPersonImage = rootView.findViewById(R.id.appointmentPersonImage);
        RelativeLayout infoContainer = rootView.findViewById(R.id.infoContainer);
        // This TextView named employeeId shadows the String field of the same name from here on,
        // so this.employeeId is written wherever the id is meant.
        TextView employeeId = rootView.findViewById(R.id.service_employee_name);
        TextView serviceName = rootView.findViewById(R.id.serviceOnlyName);
        TextView avaiable = rootView.findViewById(R.id.availableTextView);
        TextView dateText = rootView.findViewById(R.id.gotToDateTextView);

        // Personal-zone mode sets the picture and name top margins to 10dp and fixes the info
        // area's height at 120dp.
        if (this.personalZoneMode) {
            RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) appointmentPersonImage.getLayoutParams();
            lP.setMargins(0, AppUtils.dpToPx(10), 0, 0);
            lP = (RelativeLayout.LayoutParams) employeeId.getLayoutParams();
            lP.setMargins(0, AppUtils.dpToPx(10), 0, 0);
            lP = (RelativeLayout.LayoutParams) infoContainer.getLayoutParams();
            lP.height = AppUtils.dpToPx(120);
        }


        avaiable.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        dateText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        employeeId.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        dateText.setText(getResources().getString(R.string.menu_label_216));
        dateText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        // Opens the date picker preset from the label: it uses the label's text when that already
        // holds a '/'-separated date, and otherwise today's date from AppUtils.formatDate.
        dateText.setOnClickListener(v -> {

            dateTextView = (TextView) v;

            String curDate = dateTextView.getText().toString().contains("/") ? dateTextView.getText().toString() : AppUtils.formatDate(System.currentTimeMillis() / 1000);

            final Calendar now = Calendar.getInstance();
            int defaultYear = now.get(Calendar.YEAR);
            int defaultMonth = now.get(Calendar.MONTH);
            int defaultDay = now.get(Calendar.DAY_OF_MONTH);

            // The text must split into three numeric parts; for example, parts 03 and 07 followed
            // by a year give month index 2 and day 7 when dateFormat is "1", and day 3 with month
            // index 6 otherwise.
            if (!AppUtils.isEmpty(curDate)) {
                String[] dtBits = curDate.split("/");
                // "1" means dates are written month first
                if (JsonUtils.dateFormat.equals("1")) {
                    defaultYear = Integer.parseInt(dtBits[2]);
                    defaultMonth = Integer.parseInt(dtBits[0]) - 1;
                    defaultDay = Integer.parseInt(dtBits[1]);
                } else {
                    defaultYear = Integer.parseInt(dtBits[2]);
                    defaultMonth = Integer.parseInt(dtBits[1]) - 1;
                    defaultDay = Integer.parseInt(dtBits[0]);
                }
            }

            // This fragment is the OnDateSetListener, so a picked date reaches onDateSet and from
            // there updateDate.
            DatePickerDialog dpd = DatePickerDialog.newInstance(this, defaultYear, defaultMonth, defaultDay, true);

            dpd.setCloseOnSingleTapDay(true);

            dpd.setYearRange(1930, 2028);
            dpd.show(getActivity().getSupportFragmentManager(), DATE_PICKER_TAG);

        });

        // Text changes on the date label are passed to a SocialLoginScreen built with this
        // fragment.
        dateText.addTextChangedListener(new SocialLoginScreen(this));

        // The header depends on which ids were passed. With both, it shows the employee and
        // service names and the employee picture. With only a meeting, the meeting name goes in
        // the employee field and the picture is hidden. With only an employee, it shows the name
        // and picture. With neither, the header stays as inflated.
        if (!this.employeeId.equals("") && !meetingId.equals("")) {

            serviceName.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            // emp_pic must be present in the arguments; an empty value selects the default avatar
            // instead of loading the picture with Picasso.
            if (!extras.getString("emp_pic").equals("")) {
                int size = AppUtils.dpToPx(60);
                RequestCreator rp = Picasso.with(activity).load(extras.getString("emp_pic"));
                rp.placeholder(R.drawable.avatar);
                rp.resize(size, size);
                rp.into(appointmentPersonImage);

            } else {
                appointmentPersonImage.setImageResource(R.drawable.avatar);
            }

            employeeId.setText(extras.getString("emp_name"));
            serviceName.setText(extras.getString("meet_name"));

        } else if (!meetingId.equals("")) {

            serviceName.setVisibility(View.GONE);
            employeeId.setText(extras.getString("meet_name"));
            appointmentPersonImage.setVisibility(View.GONE);

        } else if (!this.employeeId.equals("")) {

            serviceName.setVisibility(View.GONE);
            employeeId.setText(extras.getString("emp_name"));

            if (!extras.getString("emp_pic").equals("")) {
                int size = AppUtils.dpToPx(60);
                RequestCreator rp = Picasso.with(activity).load(extras.getString("emp_pic"));
                rp.resize(size, size);
                rp.into(appointmentPersonImage);

            } else {
                appointmentPersonImage.setImageResource(R.drawable.avatar);
            }


            // Without the service line, the name's top margin is 75dp in normal mode and 10dp in
            // personal-zone mode.
            if (!this.personalZoneMode) {
                RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) employeeId.getLayoutParams();
                lP.setMargins(0, AppUtils.dpToPx(75), 0, 0);
            } else {
                RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) employeeId.getLayoutParams();
                lP.setMargins(0, AppUtils.dpToPx(10), 0, 0);
            }

        }

        int padding = AppUtils.dpToPx(30);

        mainContainer = rootView.findViewById(R.id.container_main);
        // Layout type "1" outside the personal zone adds 60dp of bottom padding, twice the 30dp
        // base.
        if (!this.personalZoneMode && ((HomeActivity) Objects.requireNonNull(getActivity())).layoutType.equals("1")) {
            mainContainer.setPadding(0, 0, 0, padding * 2);
        }

        // The first request is sent with the empty date filter; bookingList is looked up after the
        // request is sent, and showMeetings needs it once the reply is handled.
        ApiClient
                .getMeetings(this.employeeId, this.meetingId, this.selectedDates, this,
                        false, MeetingBookingFragment.class.getSimpleName());

        bookingList = rootView.findViewById(R.id.listBtnList);
        new ColorDrawable(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        bookingList.setNestedScrollingEnabled(false);

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        showTopBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        updateDate(view, year, month, day);
    }

    /**
     * Reads code, meeting_id and localized_no from the reply's "result" object. A nonzero code
     * shows the server's message from the string resource named menu_label_ plus localized_no, so
     * "12" selects menu_label_12. After either outcome the spinner is hidden and
     * onClosePopup(true) leaves the screen.
     */
    public void showBookingResult(JSONObject result) {

        HashMap<String, String> bookings = new HashMap<>();

        // A null result, which onResult passes after a parse failure, or a localized_no with no
        // matching resource (getIdentifier returns 0) makes a call in this block throw. The
        // generic catch then ends the method without closing the screen.
        try {
            bookings.put("code", result.getJSONObject("result").getString("code"));
            bookings.put("meeting_id", result.getJSONObject("result").getString("meeting_id"));
            bookings.put("localized_no", result.getJSONObject("result").getString("localized_no"));

            String status = bookings.get("code");

            if (!status.toString().equals("0")) {
                int rID = activity.getResources().getIdentifier("menu_label_" + bookings.get("localized_no").toString(), "string", activity.getPackageName());
                AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id),
                        activity.getResources().getString(rID), "error", false);
            } else {
                Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.menu_label_225), Toast.LENGTH_LONG);
                toast.show();

                // On code "0" the meeting is stamped with the current customer and put into the
                // local ObjectBox store.
                this.selectedMeeting.setCustomerId(BizDataManager.currentCustomer.getCustId());

                /**register meeting in local DB*/
                PaptapApplication.getBoxStore().boxFor(PTMeetingObject.class).put(this.selectedMeeting);


                // The calendar event is inserted when either calendar permission is already
                // granted; no permission is requested here.
                if (addToCalendar) {
                    if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(activity,
                                    Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        ApiClient.insertCalendarEvent(activity.getContentResolver(), this.selectedMeeting, this.comment);
                    }

                    this.meetings.remove(this.selectedMeeting);
                    this.meetingAdapter.notifyDataSetChanged();

                }
            }

            ((HomeActivity) getActivity()).hideProgressDialog();

            onClosePopup(true);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.getMessage();

        }
    }

    @Override
    public void onResult(int requestCode, String result) {
        // A reply without "rows" becomes an empty list, so showMeetings shows the
        // no-meetings message.
        if (requestCode == 622) {
            JSONObject response = null;
            try {
                // A reply without responseData, or rows that fail to parse, is dropped silently,
                // which leaves the previous list and the spinner as they were.
                response = new JSONObject(result).getJSONObject("responseData");
                if (response.has("rows")) {
                    meetings = ApiClient.parseMeetings(response.getJSONArray("rows"));
                } else {
                    meetings = new ArrayList<>();
                }


                showMeetings();

            } catch (JSONException ignored) {

            }
        }


        // For code 621, a parse failure hides the spinner and still calls showBookingResult, with
        // null.
        if (requestCode == 621) {
            JSONObject bookingResult = null;
            try {
                bookingResult = new JSONObject(result).getJSONObject("responseData");
            } catch (JSONException e) {
                e.printStackTrace();
                ((HomeActivity) getActivity()).hideProgressDialog();
            }
            showBookingResult(bookingResult);
        }

        // Code 648 replies are unwrapped from responseData and passed to handleBookingCheck.
        if (requestCode == 648) {
            try {
                final JSONObject record = new JSONObject(result);
                handleBookingCheck(record.getJSONObject("responseData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes the picked date into dateTextView, zero-padded, in the order set by
     * JsonUtils.dateFormat; the month arrives zero-based, so it is shifted by one for display.
     * dateTextView is set by the label's click handler before the picker opens.
     */
    public void updateDate(DatePickerDialog view, int year, int month, int day) {

        int displayMonth = month + 1;


        // If today is day 15 of month index 2 in year Y, then day 10 of that month is rejected,
        // while month index 1 of year Y+1 passes because the month test also requires the year to
        // be at most Y.
        final Calendar now = Calendar.getInstance();

        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);


        // dates before today are rejected
        if ((now.get(Calendar.DAY_OF_MONTH) > day && month == currentMonth && year == currentYear)
                || month < currentMonth && year <= currentYear || year < currentYear) {
            AppUtils.showToast(activity,
                    activity.findViewById(R.id.custom_toast_layout_id),
                    activity.getResources().getString(R.string.start_date_error),
                    "error");
            return;
        }

        // For day 5 with month index 2, the label becomes "05/03/" plus the year when dateFormat
        // is not "1", and "03/05/" plus the year when it is.
        if (!JsonUtils.dateFormat.equals("1")) {
            dateTextView.setText(String.format(java.util.Locale.ENGLISH, "%02d", day) +
                    "/" + String.format(java.util.Locale.ENGLISH, "%02d", displayMonth) + "/" + year);
        } else {
            dateTextView.setText(String.format(java.util.Locale.ENGLISH, "%02d", displayMonth) +
                    "/" + String.format(java.util.Locale.ENGLISH, "%02d", day) + "/" + year);
        }

    }

    /**
     * Runs when the details popup confirms: it stores the meeting, gives a missing payment source
     * the value "none" with an empty id, sends registerMeeting, and keeps addToCalendar and
     * comment for showBookingResult. Without network, only a toast is shown and nothing is stored.
     */
    @Override
    public void onMeetingConfirmed(PTMeetingObject appointmentData, boolean addToCalendar, String comment) {

        if (AppUtils.isNetworkAvailable(activity)) {
            if (((HomeActivity) getActivity()).alertOpen) {
                ((HomeActivity) getActivity()).hidePopupDefault();
            }
            ((HomeActivity) getActivity()).showProgressDialog("");
            this.selectedMeeting = appointmentData;
            if (this.selectedMeeting.getPaymentSource() == null || this.selectedMeeting.getPaymentSource().equals("")) {
                this.selectedMeeting.setPaymentSourceId("");
                this.selectedMeeting.setPaymentSource("none");

            }

            ApiClient
                    .registerMeeting(appointmentData, comment, this,
                            false, MeetingBookingFragment.class.getSimpleName());
            this.addToCalendar = addToCalendar;
            this.comment = comment;
        } else {
            AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id),
                    activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    @Override
    public void onResult(int actionKey, Object result) {
        // Action key 610 only hides the soft keyboard.
        if (actionKey == 610) {
            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard when the input service is available; with unregister set it leaves the
     * screen, popping the back stack in personal-zone mode and calling HomeActivity.goBack(true)
     * otherwise.
     */
    @Override
    public void onClosePopup(boolean unregister) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (unregister) {
            if (this.personalZoneMode) {
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
            } else {
                ((HomeActivity) Objects.requireNonNull(getActivity())).goBack(true);
            }
        }
    }

    /**
     * Reverses the parent's TransitionDrawable over the same 500 ms used to open it and slides the
     * alert 1500 px up; DismissAnimatorListener is given this fragment and the parent view. The
     * parent's background must be a TransitionDrawable.
     */
    public void dismissAlert(View alert) {
        View act = (View) alert.getParent();
        TransitionDrawable bct = (TransitionDrawable) act.getBackground();
        bct.reverseTransition(500);
        alert.animate().translationY(-1500).setDuration(500).setListener(new DismissAnimatorListener(this, act));
    }

    /**
     * Only "serverRequest" messages are handled. With responseCode 1, caller.requestCode and the
     * raw server_data string go to onResult on the UI thread, where the String overload parses
     * responseData from that string. Any other response code shows a communication error and
     * reloads the host.
     */
    @Override
    public void onMessage(JSONObject jsonMessage) {
        try {
            if (jsonMessage.getString("type").equals("serverRequest")) {
                if (jsonMessage.getJSONObject("server_data").getInt("responseCode") == 1) {

                    activity.runOnUiThread(() -> {
                        try {
                            onResult(jsonMessage.getJSONObject("caller").getInt("requestCode"), jsonMessage.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity,
                            activity.findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.comunication_error),
                            "error");

                    reloadHost();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
