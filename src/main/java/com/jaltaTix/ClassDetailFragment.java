/*
 * Shows one class: its name, duration and description, then one card per scheduled date with the
 * places left and a choose button. Details come either from a serialized card passed in the
 * arguments or, when a class id is given, from a server reply that replaces the card and also
 * carries the dates. Tapping a date stores it in selectedDate, keeps that row's views and runs a
 * booking check. The reply reaches onResult by request code through onMessage and leads to a free
 * booking, a subscription prompt or the purchase popup. Each path ends in a booking request, and
 * its reply updates the tapped row's counters and may add calendar entries.
 */
package com.jaltaTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.forms.ApiClient;
import app.forms.BizAdminApi;
import app.forms.MultiUseApi;
import app.forms.PopupHelper;

import com.biz.dataManagement.BizConfig2;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizModule;
import com.biz.dataManagement.PTMeetingObject;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same instance is passed as the callback to every request and popup below, so all replies
 * come back to onResult, onMessage, onMeetingConfirmed or onClosePopup.
 */
public class ClassDetailFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, ApiClient.ResponseListener, PopupHelper.MeetingPopupCallback {

    boolean active = true;
    boolean expanded;

    /**
     * Date row tapped most recently, set by bookClickListener and read by every later booking
     * step. Its hint carries an order id or multi_id, and its description carries the payment kind
     * ("none", "order" or a subscription type) before requestBooking is sent.
     */
    private BizModule selectedDate;

    /**
     * Class settings: limit, scale (paid or free) and duration are read from here. It is replaced
     * when the class-detail reply (code 657) arrives.
     */
    BizConfig2 cardData;

    /**
     * Views of the tapped row, kept so handleBookingResponse can redraw that row after a
     * successful booking.
     */
    private TextView countText;
    private TextView warningText;
    private TextView bookButton;
    /**
     * Places already taken on the tapped date, seeded from the date's order value and raised by
     * one on each successful booking.
     */
    private int bookedCount;
    /**
     * Shared by every date row's choose button; it is built in onCreateView before any rows exist.
     */
    private View.OnClickListener bookClickListener;
    /**
     * Non-null when the fragment was opened with a class id; then the details and the dates both
     * come from the server instead of from the passed card.
     */
    private String classId;
    /**
     * Comment and calendar choice from the purchase popup or the meeting popup, held until the
     * booking reply reads them.
     */
    private String comment;
    private boolean addToCalendar;

    /**
     * Meeting built from selectedDate once a paid check succeeds, or returned by the free-path
     * handler. It is saved to the cart, shown in popups and written to the device calendar.
     */
    private PTMeetingObject meeting = null;

    /*Saves the meeting to the cart and opens the purchase popup*/
    final void openPurchaseActivity(){
        // Id -1 is removed from the booking cart here before saving, and again in onActivityResult
        // after the booking request is sent.
        BizAdminApi.deleteProductById("tbl_cart_booking", -1);
        BizAdminApi.saveMeetingAsProduct(meeting, "class");
        ((HomeActivity) getActivity()).updateCartBadge("tbl_cart_booking");
        ((HomeActivity)getActivity()).needsRefresh = false;
        Intent intent = new Intent(getContext(), ActionPopUp.class);
        Bundle bund = new Bundle();
        bund.putString("Label", getResources().getString(R.string.menu_label_240));
        bund.putString("Layout", "purchase");
        bund.putBoolean("isMeeting", true);
        intent.putExtras(bund);
        // onActivityResult tests the result code, not the request code, so the popup must finish
        // with result 620 for the booking to continue.
        startActivityForResult(intent, 620);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    private void handleSubscriptionResponse(JSONObject response){
        try {
            // Code "1" means the subscription can be used. Type and multi_id are stored on the
            // date so that requestBooking sends them, then the meeting popup asks for
            // confirmation, which continues in onMeetingConfirmed.
            if(response.getString("code").equals("1")){
                ((HomeActivity)getActivity()).showBlurredPopup("");
                selectedDate.setDescription(response.getString("type"));
                selectedDate.setHint(response.getString("multi_id"));

                // Show meeting popup
                PopupHelper.showMeetingDetails(activity, meeting, this);
                ((HomeActivity)activity).hideProgressDialog();
            }
            else {
                // Refusal shows a toast and hides the progress dialog; the booking does not
                // proceed.
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.cant_use_at_this_time), "error");
                ((HomeActivity)getActivity()).hideProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overlays a two-button prompt on the activity's content root asking whether to use a
     * subscription for the class. The action button carries the alert view as its tag so onClick
     * can hand it to dismissDialog. The secondary button slides the dialog out through
     * WcSlideOutClickListener.
     */
    public void showSubscriptionDialog(){
        setMenuOpenState(true);
        ViewGroup holderPager=getActivity().findViewById(android.R.id.content);
        final View dialogLayout = getLayoutInflater().inflate(R.layout.two_button_dialog, holderPager, false);//inflate the alert layout view
        final View alert = dialogLayout.findViewById(R.id.mainAlert);
        alert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        // The inflated root's background must be a TransitionDrawable; dismissDialog later
        // reverses the same drawable through the alert's parent.
        final TransitionDrawable transition = (TransitionDrawable) dialogLayout.getBackground();

        TextView mainMessage =  dialogLayout.findViewById(R.id.mainMessage);
        // The #item_type# placeholder in the message is filled with the localized word for
        // classes.
        mainMessage.setText(getString(R.string.use_subscription_text).replace("#item_type#", getString(R.string.classes)));
        mainMessage.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView actionButton =  dialogLayout.findViewById(R.id.actionButton);
        actionButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.menu_label_40));
        actionButton.setTag(alert);
        actionButton.setOnClickListener(this);

        TextView secondaryButton =  dialogLayout.findViewById(R.id.secenderyButton);
        secondaryButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        secondaryButton.setText(getString(R.string.menu_label_41));
        secondaryButton.setOnClickListener(new WcSlideOutClickListener(this, transition, alert, holderPager, dialogLayout));

        holderPager.addView(dialogLayout);
        // Fades the background in and slides the alert to translation 0 over 500 ms each, starting
        // from whatever offset the layout gives the alert.
        transition.startTransition(500);
        alert.animate().translationY(0).setDuration(500);
    }

    @SuppressWarnings({"unchecked"})
    public void populateDetails(){

        // The name may hold backslash-escaped quotes; each backslash-quote pair becomes a bare
        // quote, so Yoga\'s is shown as Yoga's.
        setHeaderTitle(String.format("%s", cardData.getName().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));

        TextView cardHeader = rootView.findViewById(R.id.cardHeader);
        TextView durationLabel = rootView.findViewById(R.id.durationLabel);
        TextView durationText = rootView.findViewById(R.id.durationText);
        TextView descriptionLabel = rootView.findViewById(R.id.descriptionLabel);
        TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        TextView btnSeeMore = rootView.findViewById(R.id.btnSeeMore);
        TextView datesHeader = rootView.findViewById(R.id.datesHeader);
        LinearLayout clearCanvas = rootView.findViewById(R.id.main_transparent);
        ScrollView scrollView = rootView.findViewById(R.id.main_scroll);

        cardHeader.setText(cardData.getName().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        cardHeader.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        durationLabel.setText(getResources().getString(R.string.menu_label_444));
        durationLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // Duration must have three colon-separated parts (hours, minutes, seconds); fewer parts
        // throw an index error. A part exactly equal to "0" is dropped, so "1:30:0" shows 1 with
        // the hours label and 30 with the minutes label, and no seconds.
        String[] durationContent = cardData.getDuration().split(":");
        String hours = durationContent[0].equals("0")?"":String.format("%s %s ", durationContent[0], getResources().getString(R.string.menu_label_381));
        String minutes = durationContent[1].equals("0")?"":String.format("%s %s ", durationContent[1], getResources().getString(R.string.menu_label_446));
        String seconds = durationContent[2].equals("0")?"":String.format("%s %s", durationContent[2], getResources().getString(R.string.menu_label_447));
        String duration = String.format("%s%s%s", hours, minutes, seconds);

        durationText.setText(duration);
        durationText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        descriptionLabel.setText(getResources().getString(R.string.menu_label_120));
        descriptionLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        descriptionText.setText(cardData.getCode().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        descriptionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        btnSeeMore.setText(getResources().getString(R.string.menu_label_325));
        btnSeeMore.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        // The global-layout listener and the see-more click listener both get the same description
        // view and button.
        CollapseLinesListener collapseLinesListener = new CollapseLinesListener(this, descriptionText, btnSeeMore);

        descriptionText.getViewTreeObserver().
                addOnGlobalLayoutListener(collapseLinesListener);

        ToggleMaxLinesListener toggleMaxLinesListener = new ToggleMaxLinesListener(this, descriptionText, btnSeeMore);

        btnSeeMore.setOnClickListener(toggleMaxLinesListener);

        datesHeader.setText(getResources().getString(R.string.menu_label_448));
        datesHeader.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // Dates are requested here only on the passed-card path. On the class-id path the 657
        // branch calls this method with classId still set, and then draws the dates it already
        // has.
        if(classId == null){
            // Get dates
            if(AppUtils.isNetworkAvailable(getContext())){
                ((HomeActivity)getActivity()).showProgressDialog(getResources().getString(R.string.menu_label_234));
                // Only starts the request; the rows are drawn later in populateDates when the
                // reply comes back through onResult.
                ApiClient.loadClassCard(cardData.getVersion(), this, false, ClassDetailFragment.class.getSimpleName());
            }// if online
            else {
                ((HomeActivity)getActivity()).hideProgressDialog();
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
            }
        }// if classId is null
    }

    @SuppressWarnings("unchecked")
    public void handleBookingResponse(JSONObject response){
        try {
            if(response.getString("responseCode").equals("1")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.menu_label_225), Toast.LENGTH_LONG).show();
                bookedCount++;

                int remainPlaces = cardData.getLimit() - bookedCount;
                countText.setText(String.format("%s %s", remainPlaces, getResources().getString(R.string.menu_label_450)));
                if(remainPlaces <= 5) {
                    warningText.setVisibility(View.VISIBLE);
                    warningText.setText(getResources().getString(R.string.menu_label_451).replace("#number#", String.valueOf(remainPlaces)));
                }
                if(remainPlaces == 0) {
                    warningText.setVisibility(View.GONE);
                    bookButton.setVisibility(View.GONE);
                    countText.setText(getResources().getString(R.string.menu_label_454));
                }

                // Add the booking to the calendar when requested
                Thread thread = new Thread(() -> {
                    if(addToCalendar) {
                        ApiClient.addCalendarEvent(selectedDate);
                    }
                });
                thread.start();

                // Create event in phone calendar
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED) {
                    ApiClient.insertCalendarEvent(activity.getContentResolver(), meeting, comment);
                }

                ((HomeActivity)getActivity()).hideProgressDialog();
            }
            else {
                ((HomeActivity)getActivity()).hideProgressDialog();
                // "no_place" and "already_exist" have their own toasts. Any other failure message
                // shows the communication error.
                if(response.getString("responseMessage").equals("no_place")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_221), "error", false);
                }
                else if(response.getString("responseMessage").equals("already_exist")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_453), "error", false);
                }
                else {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error", false);
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==620){
            String paypalStatus = data.getStringExtra("payPalStatus");
            if(paypalStatus!=null && paypalStatus.equals("-1")){
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_273), "error", false);
            }else{
                ((HomeActivity)getActivity()).updateCartBadge("tbl_cart_booking");
                String orderId = data.getStringExtra("order_id");
                selectedDate.setHint(orderId);
                selectedDate.setDescription(orderId.equals("") ? "none" : "order");
                addToCalendar = data.getBooleanExtra("addToCalender", false);
                comment = data.getStringExtra("comment");

                if(comment == null) {
                    comment = "";
                }

                // Add booking
                ApiClient.requestBooking(selectedDate, comment, this, false, ClassDetailFragment.class.getSimpleName());

                // Remove current item from Cart
                BizAdminApi.deleteProductById("tbl_cart_booking", -1);
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the subscription dialog's action button is handled here, and its tag is the alert
        // view. The use-item request identifies the date by its slug.
        if(v.getId()==R.id.actionButton){
            dismissDialog((View) v.getTag());
            ((HomeActivity)activity).showProgressDialog("");
            MultiUseApi.requestUseItem(this, BizDataManager.currentBiz.getBizid(), selectedDate.getSlug(), false, ClassDetailFragment.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView, layoutInflater, activity and helper are inherited fields that populateDetails,
        // populateDates and the listeners read later.
        rootView = inflater.inflate(R.layout.frame_class_full,container,false);
        layoutInflater = inflater;
        activity=(Activity) rootView.getContext();
        helper=new DbHelper(getContext());

        /*Set theme*/
        applyTheme(false);

        /*Show back button*/
        showBackButton();

        // Collapsed here and expanded again in onDetach.
        collapseAppBarDefault();

        // Get arguments
        Bundle args = getArguments();
        // getArguments must be non-null. A missing class_id selects the passed-card path below.
        cardData = (BizConfig2) args.getSerializable("card_data");
        classId = args.getString("class_id");

        // Every row's tag list is read in the order populateDates builds it: date, places text,
        // last-places warning. A paid class (scale above 0) first needs the business to accept
        // payments and is checked with code 612. A free class is checked with 608, and onResult
        // branches on these two codes.
        bookClickListener = v -> {
            @SuppressWarnings("unchecked")
            ArrayList<Object> params = (ArrayList<Object>) v.getTag();
            selectedDate = (BizModule) params.get(0);
            countText = (TextView) params.get(1);
            warningText = (TextView) params.get(2);
            bookButton = (TextView) v;
            // Counting starts from the date's order value, the same value populateDates subtracted
            // from the limit.
            bookedCount = selectedDate.getOrder();
            if(AppUtils.isNetworkAvailable(activity)){

                if(cardData.getScale() > 0){
                    if(!BizDataManager.currentBiz.isAcceptPayments()){
                        AppUtils.showAlertDialog(getContext(), false, getActivity().getResources().getString(R.string.menu_label_330), getActivity().getResources().getString(R.string.menu_label_9), "", "askForMerchant");
                        return;
                    }
                    ApiClient.requestBookingCheck(selectedDate, 612, ClassDetailFragment.this, false, ClassDetailFragment.class.getSimpleName());
                }
                else{
                    ApiClient.requestBookingCheck(selectedDate, 608, ClassDetailFragment.this, false, ClassDetailFragment.class.getSimpleName());
                }
            }// if online
            else {
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
            }// if not online
        };

        // Populate details for selected class
        if(classId == null) {
            populateDetails();
        }
        else {
            // Nothing is drawn until the reply arrives; the 657 branch in onResult then parses
            // class_data and class_dates.
            ApiClient.loadClassDetail(ClassDetailFragment.this, BizDataManager.currentCustomer.getCustId(), classId, ClassDetailFragment.class.getSimpleName(), true);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Set default view state
        showTopBar();
        // Restores the top bar and the app bar that onCreateView collapsed.
        expandAppBarDefault();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @SuppressWarnings({"unchecked"})
    private void populateDates(JSONArray classDates) {

        // Each parsed date module becomes one row; the card's settings are passed along for
        // parsing.
        ArrayList<BizModule> dates = ApiClient.parseDates(classDates, cardData);

        final LinearLayout datesWrapper = rootView.findViewById(R.id.datesWrapper);

        // Verify if at least one date is available
        int datesCount = dates.size();
        // With no dates no rows are added, but the progress dialog is still hidden at the end.
        if (datesCount > 0) {

            for (int d = 0; d < datesCount; d++) {

                BizModule date = dates.get(d);

                View view = layoutInflater.inflate(R.layout.class_date_selector, datesWrapper, false);

                TextView txtDate = view.findViewById(R.id.txtDateFrom);
                // This local TextView shadows the int field bookedCount inside the loop.
                TextView bookedCount = view.findViewById(R.id.txtPlacesName);
                TextView txtWith = view.findViewById(R.id.txtWith);
                TextView txtWithContent = view.findViewById(R.id.txtWithContent);
                TextView txtName = view.findViewById(R.id.txtName);
                TextView txtAddress = view.findViewById(R.id.txtAddress);
                TextView txtAddressContent = view.findViewById(R.id.txtAddressContent);
                ImageView avatar = view.findViewById(R.id.employeePic);
                TextView btnChoose = view.findViewById(R.id.btn_choose);
                TextView txtLastLeft = view.findViewById(R.id.LastLeft);
                TextView txtDateLabel = view.findViewById(R.id.txtDateLabel);
                LinearLayout employeBorder = view.findViewById(R.id.employeBorder);
                CardView cardView = view.findViewById(R.id.card_view);

                // Set text label
                txtDateLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_210)));
                txtDateLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                txtWith.setText(String.format("%s:", getResources().getString(R.string.menu_label_209)));
                txtWith.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                txtWithContent.setText(date.getLabel());
                txtWithContent.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                txtName.setText(String.format("%s:", getResources().getString(R.string.menu_label_449)));
                txtName.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                // Set schedule text
                txtDate.setText(String.format("%s, %s-%s", AppUtils.formatDate(Long.valueOf(date.getKey())), AppUtils.formatTime(Long.valueOf(date.getType())), AppUtils.formatTime(Long.valueOf(date.getImage()))));   // Date text
                // The schedule text is built as "date, start-end" from key (day), type (start) and
                // image (end), each parsed as a long; a non-numeric value throws.
                txtDate.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                cardView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

                // Shows the date's count value at first; after a booking, handleBookingResponse
                // rewrites this view with places remaining instead.
                bookedCount.setText(String.format("%s %s", date.getCount(), getResources().getString(R.string.menu_label_450)));
                bookedCount.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                // With limit 12 and order 9, 3 remain and the warning shows 3. At 0 or below, the
                // warning and the choose button are hidden and the full message replaces the
                // count.
                int remainPlaces = cardData.getLimit() - date.getOrder();

                if(remainPlaces <= 5) {
                    txtLastLeft.setVisibility(View.VISIBLE);
                    txtLastLeft.setText(getResources().getString(R.string.menu_label_451).replace("#number#", String.valueOf(remainPlaces)));
                }
                if(remainPlaces <= 0) {
                    txtLastLeft.setVisibility(View.GONE);
                    btnChoose.setVisibility(View.GONE);
                    bookedCount.setText(getResources().getString(R.string.menu_label_454));
                }

                try {
                    // A remote icon is loaded as an 18 dp square; an empty icon uses the default
                    // drawable, and load errors are only logged.
                    if (!date.getIcon().isEmpty()) {
                        int px = AppUtils.dpToPx(18);
                        Picasso.with(activity).load(date.getIcon()).resize(px, px).into(avatar);
                    } else {
                        avatar.setImageResource(R.drawable.avatar);
                    }
                }catch(Exception e){
                    if(e.getMessage() != null) {
                        Log.e("error", e.getMessage());
                    }
                }
                employeBorder.getBackground().setColorFilter(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_IN);

                // A date the user is already listed on shows the listed label and gets no click
                // listener, so it cannot be booked again from this screen.
                if (date.isSelected()) {
                    btnChoose.setText(getResources().getString(R.string.listed));
                    btnChoose.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                } else {
                    btnChoose.setText(getResources().getString(R.string.menu_label_152));
                    btnChoose.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                }

                // Order matters: bookClickListener reads index 0 as the date, 1 as the places text
                // and 2 as the warning text.
                ArrayList<Object> params = new ArrayList<>();
                params.add(date);
                params.add(bookedCount);
                params.add(txtLastLeft);

                btnChoose.setTag(params);
                if (!date.isSelected()) {
                    btnChoose.setOnClickListener(bookClickListener);
                }

                datesWrapper.addView(view);
            }
        }

        ((HomeActivity)getActivity()).hideProgressDialog();
    }

    @Override
    public void onResult(int requestCode, Object response) {
        // Only code 610 is handled for non-string results, and it hides the soft keyboard.
        if(requestCode == 610){
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int requestCode, String response) {

        if(requestCode == 625) {
            JSONObject responseJObj;
            JSONArray dates = null;

            try {
                responseJObj = new JSONObject(response);
                dates = responseJObj.getJSONArray("responseData");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            populateDates(dates);
        }

        if(requestCode == 612) {
            JSONObject json;
            try {
                json = new JSONObject(response);

                if(json.getString("responseCode").equals("1")){
                    // After a successful paid check the meeting is built. A date flagged hidden
                    // goes through the subscription prompt; any other date goes to the purchase
                    // popup.
                    meeting = ApiClient.createMeetingObject(selectedDate);
                    if(selectedDate.isHidden()){
                        showSubscriptionDialog();
                    }
                    else{
                        openPurchaseActivity();
                    }
                }
                else {
                    // Only no_place and already_exist show a toast; any other failure message
                    // shows nothing.
                    if(json.getString("responseMessage").equals("no_place")) {
                        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_221), "error", false);
                    }
                    if(json.getString("responseMessage").equals("already_exist")) {
                        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_453), "error", false);
                    }
                }
            }catch (JSONException e){
                hideKeyboard();
                e.printStackTrace();
            }
        }

        if(requestCode == 608){
            JSONObject json;
            try {
                json = new JSONObject(response);
                // Free path: the inherited handleCreateResponse handles the reply and returns the
                // meeting kept for booking.
                meeting = handleCreateResponse(json, selectedDate, this);
            }catch (JSONException e){
                hideKeyboard();
                e.printStackTrace();
            }
        }

        if(requestCode == 611){
            JSONObject json;
            try {
                json = new JSONObject(response);
                handleBookingResponse(json);
            }catch (JSONException e){
                hideKeyboard();
                e.printStackTrace();
            }
        }

        if(requestCode == 649){
            JSONObject json;
            try {
                json = new JSONObject(response);
                // responseData holds the code, type and multi_id read by
                // handleSubscriptionResponse.
                JSONObject data = json.getJSONObject("responseData");
                handleSubscriptionResponse(data);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        if(requestCode == 657) {
            try {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.getJSONObject("responseData");

                // cardData is replaced before drawing, then rows are built from class_dates.
                // populateDetails does not request dates again because classId is set.
                cardData = ApiClient.parseClassData(data.getJSONObject("class_data"), null, null);
                populateDetails();

                JSONArray dates = data.getJSONArray("class_dates");
                populateDates(dates);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onMeetingConfirmed(PTMeetingObject meetingObject, boolean addToCalendar, String comment) {
        if(AppUtils.isNetworkAvailable(activity)){
            if(((HomeActivity)getActivity()).alertOpen){
                ((HomeActivity)getActivity()).hidePopupDefault();
            }

            // Show progress dialog
            ((HomeActivity)getActivity()).showProgressDialog("");

            if(selectedDate.getDescription() == null || selectedDate.getDescription().equals("")) {
                selectedDate.setHint("");
                selectedDate.setDescription("none");
            }

            // Add booking
            ApiClient.requestBooking(selectedDate, comment, this, false, ClassDetailFragment.class.getSimpleName());
            this.addToCalendar = addToCalendar;
            this.comment = comment;

        }// if online
        else{
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
        }
    }

    @Override
    public void onClosePopup(boolean resetDateSelection) {
        if(((HomeActivity)getActivity()).alertOpen){
            ((HomeActivity)getActivity()).hidePopupDefault();
        }

        if(resetDateSelection){
            ((HomeActivity)getActivity()).goBack(true);
            ((HomeActivity)getActivity()).alertOpen = false;
        }
    }

    /*Dismissal of the alert*/
    public void dismissDialog(View view){
        // The alert's parent must be the dialog root that showSubscriptionDialog added. Its
        // TransitionDrawable fades back while the alert slides up 1500 px, and
        // DismissAnimatorListener receives the root when the animation ends.
        View v=(View)view.getParent();
        final TransitionDrawable transition = (TransitionDrawable)v.getBackground();
        transition.reverseTransition(500);
        view.animate().translationY(-1500).setDuration(500).setListener(new DismissAnimatorListener(this, v));
    }

    @Override
    public void onMessage(final JSONObject message) {
        try{
            String type = message.getString("type");
            if(type.equals("serverRequest")){
                // The code is read as an int here, while the handlers compare getString to "1";
                // org.json turns the number 1 into the text "1", so both checks agree.
                if(message.getJSONObject("server_data").getInt("responseCode") == 1){
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    });
                }
                else{
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }
}
