/*
 * Builds an appointment screen where the user picks an employee, a meeting type or both as themed
 * chips, then opens the booking view with the chosen values. onCreateView asks the server for the
 * full employee list. Replies arrive through onMessage, move to the UI thread and are routed by
 * request code in onResult, which stores the parsed list and re-renders it. renderEmployees asks
 * for meeting types when none are loaded, and renderMeetingTypes then replays any preselected
 * employee or meeting type by calling the click listeners. Each click requests the other list
 * filtered by the choice, after copying the list about to be replaced into savedEmployees or
 * savedMeetingTypes so openBooking and onCreateView can put it back.
 */
package com.jaltaTix;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.forms.ApiClient;
import app.forms.PopupHelper;

import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.TextPair;
import com.paptap.pt257911.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.RoundedImageView;

public class AddAppointmentFragment extends BaseFragment3 implements TimePickerDialog.OnTimeSetListener, HttpRequestTask.HttpResponseListener, ApiClient.ResponseListener {
    /**
     * Read from the arguments in onCreate; it picks the activity openBooking navigates through,
     * and when set it skips the header title and the search button margin change.
     */
    private boolean fromPersonalZone;
    /**
     * Holds "-1" when there is no preselection; renderMeetingTypes resets it to "-1" once it has
     * been applied, so later renders do not click the cell again.
     */
    String preSelectedMeetingTypeId;
    /**
     * Same "-1" convention as preSelectedMeetingTypeId, matched against each employee's getStatus
     * value during rendering.
     */
    private String preSelectedEmployeeId;
    LinearLayout withLayout;
    LinearLayout serviceTypeContainer;
    /**
     * Current employee list shown as chips; it is replaced whenever a server reply is parsed,
     * including replies filtered by a meeting type.
     */
    ArrayList<BBBookingSettings> employees;
    /**
     * Copy of employees taken just before a meeting-type filter request replaces them; null when
     * there is nothing to restore.
     */
    ArrayList<BBBookingSettings> savedEmployees;
    RelativeLayout employeeContainer;
    RelativeLayout serviceContainer;
    private LinearLayout scheduleWithLayout;
    private LinearLayout serviceTypeLayout;
    ArrayList<TextPair> meetingTypes;
    ArrayList<TextPair> savedMeetingTypes;
    /**
     * Current choices; openBooking requires at least one of them to be non-null, and the chip's
     * change control sets it back to null.
     */
    BBBookingSettings selectedEmployee;
    TextPair selectedMeetingType;
    private View.OnClickListener employeeClickListener;
    View.OnClickListener meetingTypeClickListener;
    Button searchButton;
    private RelativeLayout mainLayout;
    /**
     * Cell whose data matched the preselected id during rendering, kept so renderMeetingTypes can
     * click it in code.
     */
    View selectedEmployeeView;
    View selectedMeetingTypeView;
    private String filterText = "";
    private boolean isLoadingEmployees = false;
    private boolean isLoadingMeetings = false;


    /**
     * Both lists start empty, so onCreateView's size check treats a new instance as needing a full
     * load from the server.
     */
    public AddAppointmentFragment() {
        employees = new ArrayList<>();
        meetingTypes = new ArrayList<>();
    }


    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {

    }


    /**
     * Validates and hands the selection to the booking screen: hides any progress dialog, then
     * stops with a toast when offline or when nothing is selected.
     */
    final void openBooking() {
        try {
            ((HomeActivity) getActivity()).hideProgressDialog();
        } catch (Exception e) {
        }
        if (!AppUtils.isNetworkAvailable(getActivity())){
            AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
            return;
        }

        // An employee alone or a meeting type alone is enough; whichever is missing is sent as
        // empty strings in the extras below.
        if ( selectedEmployee == null && (selectedMeetingType == null )) {
            AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_328), "error");
            return;
        }

        fromPush = "0";
        Bundle extras = new Bundle();
        extras.putString("Label", "");
        extras.putString("Layout", "class");
        extras.putString("ms_view_type", "Class_Set_Meeting");
        extras.putString("modID", modId);
        extras.putString("biz_id", bizId);
        extras.putString("biz_num_mod", bizNumMod);
        extras.putString("biz_mod_mod_name", "");
        // The employee id comes from getStatus and the picture from getCode, the same getStatus
        // value renderEmployees compares with preSelectedEmployeeId.
        extras.putString("emp_id", selectedEmployee != null ? selectedEmployee.getStatus() : "");
        extras.putString("meet_id", selectedMeetingType != null ? selectedMeetingType.getValue() : "");
        extras.putString("emp_name", selectedEmployee != null ? selectedEmployee.getName() : "");
        extras.putString("meet_name", selectedMeetingType != null ? selectedMeetingType.getLabel() : "");
        extras.putString("emp_pic", selectedEmployee != null ? selectedEmployee.getCode() : "");
        extras.putString("selected_dates", "");
        extras.putBoolean("fromPersonalZone", fromPersonalZone);
        // Restoring the unfiltered lists and clearing both choices means that when this fragment's
        // view is rebuilt, onCreateView finds non-empty lists and re-renders them without fetching
        // again.
        if (savedEmployees != null)
            employees = savedEmployees;
        if (savedMeetingTypes != null)
            meetingTypes = savedMeetingTypes;
        selectedMeetingType = null;
        selectedEmployee = null;
        // Navigation goes through PersonalZonePopUpActivity when opened from the personal zone,
        // otherwise through HomeActivity with a slide animation.
        if (fromPersonalZone) {
            ((PersonalZonePopUpActivity) getActivity()).openFragmentWithTarget(extras, false, true, true, this);
        } else {
            ((HomeActivity) getActivity()).openFragmentAnimated(extras, R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public Animation.AnimationListener createAnimationListener() {
        return new FadeInListener(this);
    }


    /**
     * Rebuilds the employee chips as horizontal rows inside scheduleWithLayout, wrapping by
     * measured width, and records the preselected cell. It then continues the load chain by
     * requesting meeting types when none are loaded; otherwise it hides the progress dialog.
     */
    public void renderEmployees() {
        scheduleWithLayout.removeAllViews();
        // Usable row width is the screen width minus 17dp; it is computed before the getActivity
        // check, which returns early once the fragment is detached.
        int maxWidth = (AppConfig.JsonUtils.screenWidth - AppUtils.dpToPx(17));
        if (getActivity() == null)
            return;
        LinearLayout line = new LinearLayout(getActivity());
        line.setPadding(0, 0, 0, 0);
        line.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(0, 0, 0, 0);
        line.setLayoutParams(lineParams);
        scheduleWithLayout.addView(line);
        int l = employees.size();
        int y = 0;

        for (int x = 0; x < l; x++) {
            BBBookingSettings bookingSettings = employees.get(x);

            View cell = layoutInflater.inflate(R.layout.booking_appointment_cell, line, false);
            RoundedImageView imageView = cell.findViewById(R.id.personRoundImageView);
            TextView textView = cell.findViewById(R.id.nameTextView);
            textView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            int size = AppUtils.dpToPx(18);

            // Each employee's picture is loaded from getCode and resized to an 18dp square.
            RequestCreator requestCreator = Picasso.with(activity).load(bookingSettings.getCode());
            requestCreator.resize(size, size);
            requestCreator.into(imageView);
            GradientDrawable myGrad = (GradientDrawable) cell.findViewById(R.id.drawableContainer).getBackground();
            myGrad.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
            myGrad.setStroke(1, AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            textView.setText(bookingSettings.getName());
            cell.setTag(bookingSettings);
            // Measure spec 0 means UNSPECIFIED, so the cell reports its natural width, which is
            // added to the running row width.
            cell.measure(0, 0);
            // Example: if maxWidth is 1029 and the cells measure 400, 400 and 300, the sums 400
            // and 800 fit, 1100 does not, so the third cell opens a second row whose running width
            // restarts at 300.
            y += cell.getMeasuredWidth();
            // wrap to a new row once the cells no longer fit the screen width
            if (y <= maxWidth) {
                line.addView(cell);
            } else {
                line = new LinearLayout(activity);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setLayoutParams((new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
                scheduleWithLayout.addView(line);
                line.addView(cell);
                y = cell.getMeasuredWidth();
            }
            cell.setOnClickListener(employeeClickListener);
            // Only the cell is recorded here; the click that applies the preselection happens
            // later in renderMeetingTypes, after both lists exist.
            if (preSelectedEmployeeId.equals(bookingSettings.getStatus())) {
                selectedEmployeeView = cell;

            }
        }
        // An empty meeting-type list means this is the first load, so the reply to this request
        // calls renderMeetingTypes, which hides the dialog.
        if ((this.meetingTypes.size() == 0)){
            ApiClient.requestMeetingTypes("", this, false, AddAppointmentFragment.class.getSimpleName());
        }else
            try {
                ((HomeActivity) getActivity()).hideProgressDialog();
            } catch (Exception e) {
            }
    }

    /**
     * Builds the listener shared by all employee cells. A tap stores the cell's tag as the
     * selection, asks for meeting types filtered by that employee, and shows a summary chip with a
     * change control above the list, expanding withLayout by 45dp.
     */
    public View.OnClickListener createEmployeeClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((RelativeLayout.LayoutParams) withLayout.getLayoutParams()).setMargins(0, 37, 0, 20);
                // The search button stays invisible at alpha 0 until the first selection, then
                // fades in over 200ms.
                if (searchButton.getAlpha() == 0) {
                    searchButton.setVisibility(View.VISIBLE);
                    searchButton.animate().alpha(1).setDuration(200);
                }
                selectedEmployee = (BBBookingSettings) v.getTag();
                if (AppUtils.isNetworkAvailable(activity)) {
                    // The progress dialog is shown only when no preselected cell was recorded.
                    if (selectedEmployeeView == null)
                        ((HomeActivity) getActivity()).showProgressDialog("");
                    // The copy of meetingTypes must be taken before the request, because the
                    // filtered reply replaces meetingTypes in onResult.
                    new Thread(() -> {
                        savedMeetingTypes = new ArrayList<>(meetingTypes);
                        ApiClient.requestMeetingTypes(selectedEmployee.getStatus(), AddAppointmentFragment.this, false, AddAppointmentFragment.class.getSimpleName());
                    }).start();
                }else
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");

                // The summary chip reuses the cell layout with color4 fill instead of color1 and
                // shows the change control, tinted to the theme.
                View cell = layoutInflater.inflate(R.layout.booking_appointment_cell, mainLayout, false);
                RoundedImageView imageView = cell.findViewById(R.id.personRoundImageView);
                int size = AppUtils.dpToPx(18);
                RequestCreator requestCreator = Picasso.with(activity).load(selectedEmployee.getCode());
                requestCreator.resize(size, size);
                requestCreator.into(imageView);

                TextView textView = cell.findViewById(R.id.nameTextView);
                textView.setText(selectedEmployee.getName());
                textView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                GradientDrawable myGrad = (GradientDrawable) cell.findViewById(R.id.drawableContainer).getBackground();
                myGrad.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                myGrad.setStroke(1, AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                View changeView = cell.findViewById(R.id.changeView);
                changeView.setVisibility(View.VISIBLE);
                AppUtils.tintImage((ImageView) cell.findViewById(R.id.closeImageView), Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                GradientDrawable changebg = (GradientDrawable) changeView.getBackground();

                changebg.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                changebg.setStroke(1, AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                withLayout.bringToFront();
                withLayout.getParent().requestLayout();

                cell.bringToFront();
                LinearLayout locationLayout = (LinearLayout) rootView.findViewById(R.id.employeeLocation);
                if (selectedMeetingType != null) {
                    ((RelativeLayout.LayoutParams) withLayout.getLayoutParams()).setMargins(0, 37, 0, -21);
                }

                // withLayout expands by 45dp; the listener receives the target layout, the new
                // chip and the tapped cell.
                SlideInAnimationListener listener = new SlideInAnimationListener(AddAppointmentFragment.this, locationLayout, cell, v);
                AppUtils.animateExpand(withLayout, AppUtils.dpToPx(45), listener);

                // Clearing the employee removes the chip and collapses withLayout; the
                // meeting-type list is not refetched here.
                changeView.setOnClickListener((View view) -> {
                    ResultAnimationListener listener2 = new ResultAnimationListener(AddAppointmentFragment.this);
                    selectedEmployee = null;
                    locationLayout.removeView(cell);
                    AppUtils.collapse(withLayout, listener2);
                });

            }
        };
    }

    /**
     * Builds the listener for meeting-type cells, mirroring the employee one: it hides the
     * picture, expands serviceTypeContainer and, when online, always shows the progress dialog
     * before asking for employees filtered by the chosen meeting type.
     */
    public View.OnClickListener createMeetingTypeClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout.LayoutParams) serviceTypeContainer.getLayoutParams()).setMargins(0, 34, 0, 20);

                selectedMeetingType = (TextPair) v.getTag();
                View cell = layoutInflater.inflate(R.layout.booking_appointment_cell, mainLayout, false);
                View removeView = cell.findViewById(R.id.personRoundImageView);
                removeView.setVisibility(View.GONE);
                TextView textView = cell.findViewById(R.id.nameTextView);
                textView.setText(selectedMeetingType.getLabel());
                textView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                GradientDrawable myGrad = (GradientDrawable) cell.findViewById(R.id.drawableContainer).getBackground();
                myGrad.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                myGrad.setStroke(1, AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                View changeView = cell.findViewById(R.id.changeView);
                changeView.setVisibility(View.VISIBLE);
                AppUtils.tintImage((ImageView) cell.findViewById(R.id.closeImageView), Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                GradientDrawable changeBg = (GradientDrawable) changeView.getBackground();

                changeBg.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                changeBg.setStroke(1, AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

                cell.bringToFront();
                LinearLayout locationLayout = (LinearLayout) rootView.findViewById(R.id.serviceTypeLocation);
                // When an employee is already chosen, the top margin becomes -10 so the two
                // summary chips sit closer together.
                if (selectedEmployee != null) {
                    ((RelativeLayout.LayoutParams) serviceTypeContainer.getLayoutParams()).setMargins(0, -10, 0, 20);
                }

                SlideInAnimationListener listener = new SlideInAnimationListener(AddAppointmentFragment.this, locationLayout, cell, v);

                AppUtils.animateExpand(serviceTypeContainer, AppUtils.dpToPx(45), listener);
                changeView.setOnClickListener((View view) -> {

                    selectedMeetingType = null;
                    locationLayout.removeView(cell);
                    AnimationEndListener2 listener2 = new AnimationEndListener2(AddAppointmentFragment.this);
                    AppUtils.collapse(serviceTypeContainer, listener2);
                });

                if (AppUtils.isNetworkAvailable(activity)) {
                    ((HomeActivity) getActivity()).showProgressDialog("");
                    new Thread(() -> {
                        // employees is copied before the request because the filtered reply
                        // replaces it in onResult.
                        savedEmployees = new ArrayList<>(employees);
                        ApiClient.requestEmployees(selectedMeetingType.getValue(), AddAppointmentFragment.this, false, AddAppointmentFragment.class.getSimpleName());
                    }).start();
                }else
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");

            }
        };
    }

    /**
     * Same row-wrapping layout as renderEmployees, with an 18dp side allowance, for meeting types.
     * As the last step of the load chain it hides the dialog and then replays preselections, the
     * employee first.
     */
    public void renderMeetingTypes() {
        serviceTypeLayout.removeAllViews();
        int maxWidth = (AppConfig.JsonUtils.screenWidth - AppUtils.dpToPx(18));
        if (getActivity() == null)
            return;
        LinearLayout line = new LinearLayout(getActivity());
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setLayoutParams((new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
        serviceTypeLayout.addView(line);
        int l = meetingTypes.size();

        int y = 0;
        for (int x = 0; x < l; x++) {
            TextPair textPair = meetingTypes.get(x);

            View cell = layoutInflater.inflate(R.layout.booking_appointment_cell, line, false);
            View removeView = cell.findViewById(R.id.personRoundImageView);
            removeView.setVisibility(View.GONE);
            TextView textView = cell.findViewById(R.id.nameTextView);
            textView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            GradientDrawable myGrad = (GradientDrawable) cell.findViewById(R.id.drawableContainer).getBackground();
            myGrad.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
            myGrad.setStroke(1, AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            textView.setText(textPair.getLabel());
            cell.setTag(textPair);

            cell.measure(0, 0);
            y += cell.getMeasuredWidth();
            if (y <= maxWidth) {
                line.addView(cell);
            } else {
                line = new LinearLayout(activity);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setLayoutParams((new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
                serviceTypeLayout.addView(line);
                line.addView(cell);
                y = cell.getMeasuredWidth();
            }
            cell.setOnClickListener(meetingTypeClickListener);

            // A match only records the cell; the click is replayed after the loop.
            if (preSelectedMeetingTypeId.equals(textPair.getValue())) {
                selectedMeetingTypeView = cell;

            }
        }
         try {
             ((HomeActivity) getActivity()).hideProgressDialog();
        } catch (Exception e) {
        }
        // a pre-selected employee is applied first; the meeting type follows once the employee is settled
        if (!preSelectedEmployeeId.equals("-1")) {
            // Clicking the employee starts a filtered meeting-type request whose reply calls this
            // method again. Resetting the id to "-1" first keeps the click from repeating, and the
            // return leaves meeting-type preselection to that later render.
            if (selectedEmployeeView != null) {
                employeeClickListener.onClick(selectedEmployeeView);
                preSelectedEmployeeId = "-1";
                return;
            }
        }

        // A meeting type is replayed only when no employee preselection is pending, no employee is
        // selected and a matching cell was found. If a preselected employee id matched no cell,
        // the id stays set and this branch is skipped.
        if (preSelectedEmployeeId.equals("-1") && !preSelectedMeetingTypeId.equals("-1") && selectedEmployee==null && selectedMeetingTypeView != null) {
            meetingTypeClickListener.onClick(selectedMeetingTypeView);
            preSelectedMeetingTypeId = "-1";

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Caches the host activity in the base field used by the render and click code.
        this.activity = getActivity();
        Bundle extras = getArguments();
        // Throws if the fragment was created without arguments; missing preselection keys default
        // to "-1".
        fromPersonalZone=Objects.requireNonNull(extras).getBoolean("fromPersonalZone", false);
        preSelectedEmployeeId = extras.getString("preSelectedEmployeeId")==null?"-1":extras.getString("preSelectedEmployeeId");
        preSelectedMeetingTypeId = extras.getString("preSelectedMeetingTypeId")==null?"-1":extras.getString("preSelectedMeetingTypeId");
        readArguments();

        // When modId is "0" after readArguments, the module becomes "17" and the preselection is
        // replaced by the business's calendar defaults, overriding any ids passed in. loaded is
        // set, so onCreateView shows the logo.
        if (modId.equals("0") ) {
            modId = "17";
            modName = BizDataManager.findModByKey("17").getBizModName();
            preSelectedEmployeeId = BizDataManager.currentBiz.getBizCalDefEmployee();
            preSelectedMeetingTypeId = BizDataManager.currentBiz.getBizCalDefMeeting();
            loaded = true;
        }


    }


    /**
     * Inflates and themes the layout, then either shows an offline notice or wires the views and
     * starts or restores the employee and meeting-type lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.addappointment, container, false);
        layoutInflater = inflater;
        this.container = container;
        this.helper = new DbHelper(activity);
        this.imageLoader = new ImageLoader(activity);
        pendingLabel = AppConfig.JsonUtils.pendingLabel;
        applyTheme(false);
        // From here on the container parameter refers to container_main inside the inflated view;
        // the original parent was saved in this.container above.
        container = rootView.findViewById(R.id.container_main);
        mainLayout = rootView.findViewById(R.id.mainRelativeLayout);
        if (loaded) {
            LinearLayout imageLogoShade = rootView.findViewById(R.id.imageMainLogoShade);
            imageLogoShade.setVisibility(View.VISIBLE);
            setupLogo();
        }
        // The offline notice replaces the content only when loaded is set; otherwise the normal
        // setup runs even without a network.
        if (loaded && !AppUtils.isNetworkAvailable(activity)) {
            ((RelativeLayout) rootView.findViewById(R.id.infoWrapper)).setVisibility(View.GONE);
            container.addView(PopupHelper.createLabelLayout(activity, activity.getResources().getString(R.string.no_internet)));
        } else {
            getActivity().findViewById(R.id.floatingButton).setVisibility(View.GONE);
            serviceTypeContainer = (LinearLayout) rootView.findViewById(R.id.serviceTypeLinearLayout);
            withLayout = (LinearLayout) rootView.findViewById(R.id.withLinearLayout);
            employeeContainer = rootView.findViewById(R.id.employeeContainer);
            serviceContainer = rootView.findViewById(R.id.serviceContainer);
            scheduleWithLayout = rootView.findViewById(R.id.scheduleWithMainLayout);
            serviceTypeLayout = rootView.findViewById(R.id.serviceTypeMainLayout);
            searchButton = rootView.findViewById(R.id.searchButton);
            // The HomeActivity cast runs only when not in the personal zone, and the extra 50dp
            // bottom margin applies only to layoutType "1".
            if(!fromPersonalZone &&((HomeActivity)activity).layoutType.equals("1")){
                int margin = AppUtils.dpToPx(17);
                int margingBottom = AppUtils.dpToPx(50);
                ((RelativeLayout.LayoutParams) searchButton.getLayoutParams()).setMargins(margin,0,margin,margingBottom);
            }

            TextView newAppointmentTextView = rootView.findViewById(R.id.newAppointmentText);
            TextView withTextView = rootView.findViewById(R.id.withText);
            TextView meetingTypeTextView = rootView.findViewById(R.id.meetingTypeText);
            TextView serviceTypeTextView = rootView.findViewById(R.id.serviceTypeText);
            TextView scheduleWithTextView = rootView.findViewById(R.id.scheduleWithText);
            employeeContainer.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            serviceContainer.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            scheduleWithLayout.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            serviceTypeLayout.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            searchButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
            GradientDrawable btnBg =  (GradientDrawable) searchButton.getBackground();
            btnBg.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            searchButton.setOnClickListener(view -> openBooking());
            if (AppUtils.isEmpty(modName)) {
                modName = BizDataManager.findModByKey("17").getBizModName();
            }
            if (!fromPersonalZone) {
                setHeaderTitle(modName);
            }
            newAppointmentTextView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            withTextView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            meetingTypeTextView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            serviceTypeTextView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            scheduleWithTextView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            employeeClickListener = createEmployeeClickListener();
            meetingTypeClickListener = createMeetingTypeClickListener();
            // Both calendar permissions are requested together if either is missing; 501 is the
            // request code passed back to the permission result callback.
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                    || androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR}, 501);

            // Empty lists mean a first load: openHostPage is called and the unfiltered employee
            // request begins the chain through onResult. Otherwise the lists survived a view
            // rebuild and are re-rendered directly.
            if (employees.size()==0 && meetingTypes.size()==0){
                if (AppUtils.isNetworkAvailable(activity)) {
                    openHostPage("");
                    ApiClient.requestEmployees("", AddAppointmentFragment.this, false, AddAppointmentFragment.class.getSimpleName());
                }else {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
                    try {
                        ((HomeActivity) getActivity()).hideProgressDialog();
                    } catch (Exception e) {
                    }
                }
            }else {
                // Saved unfiltered lists replace the filtered ones and are cleared, so a later
                // filter click takes a fresh copy.
                if(savedEmployees!=null){
                    employees = savedEmployees;
                    savedEmployees = null;
                }
                if(savedMeetingTypes!=null){
                    meetingTypes = savedMeetingTypes;
                    savedMeetingTypes = null;
                }
                renderEmployees();
                renderMeetingTypes();
            }

        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onPause() {

        // Pauses the base class web views, when present, before the fragment pauses.
        if (webView != null) {
            webView.onPause();
        }
        if (videoWebView != null) {
            videoWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The try absorbs the case where the activity has no buy-buttons wrapper.
        try {
            ((LinearLayout) getActivity().findViewById(R.id.mobileSopBuyButtonsWrapper)).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResult(int id, Object object) {
        // Only this request id is handled, by hiding the soft keyboard from this fragment's
        // window.
        if (id == 610) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onResult(int caller, String response) {

        //requestCode\t618-Employees\t619-MeetingTypes
        if(caller ==618) {
            try {
                // response is the server_data text forwarded by onMessage, and each list is parsed
                // from its responseData object.
                JSONObject results = new JSONObject(response);
                JSONObject meetingTypesObj = results.getJSONObject("responseData");
                employees = ApiClient.parseEmployees(meetingTypesObj);

            } catch (JSONException e) {
            }
            // Rendering runs even after a parse error, redrawing whatever list was already held.
            renderEmployees();
        }
        if(caller ==619) {
            try {
                JSONObject results = new JSONObject(response);
                JSONObject meetingTypesObj = results.getJSONObject("responseData");
                meetingTypes = ApiClient.parseMeetingTypes(meetingTypesObj);

            } catch (JSONException e) {
            }
            renderMeetingTypes();
        }
    }

    @Override
    public void onMessage(JSONObject json) {

        try {
            // Only messages of type serverRequest are handled; any other type is ignored.
            if (json.getString("type").equals("serverRequest")) {

                final JSONObject innerJson = json;
                JSONObject response = innerJson.getJSONObject("server_data");
                int responseCode = response.getInt("responseCode");
                // Any responseCode other than 1 shows a communication error toast and renders
                // nothing.
                if (responseCode == 1) {
                    // Results go through the UI thread because onResult rebuilds views, while the
                    // requests are made from background threads in the click listeners.
                    this.activity.runOnUiThread(() -> {
                        try {
                            int requestCode = innerJson.getJSONObject("caller").getInt("requestCode");
                            // server_data is read back as text and parsed again in onResult,
                            // paired with the requestCode from the caller object.
                            String result = innerJson.getString("server_data");
                            onResult(requestCode, result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(this.activity, (ViewGroup) this.activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
