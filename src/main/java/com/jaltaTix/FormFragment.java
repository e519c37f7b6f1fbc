/*
 * Shows a server-defined form inside the home activity and submits the user's answers.
 * onCreateView reads the row id and an optional form_data_id, themes the activity's shared save
 * button, and loadForm asks CustomFormBuilder to fetch the fields. Replies arrive in onMessage as
 * serverRequest messages whose caller request code is passed to onResult. There, 665 builds the
 * field views through populateForm and 664 confirms a submission and goes back. onClick drives
 * submission, and onResume and onPause show or hide the save bar and, in layout type 1, the menu
 * layouts.
 */
package com.jaltaTix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.forms.BizDataHelper;
import app.forms.CustomFormBuilder;

import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ContactEntry;
import com.biz.dataManagement.PTBizLevelData;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.KeyboardPaddingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FormFragment extends BaseFragment3 implements View.OnClickListener, CustomFormBuilder.ResultCallback {
    LinearLayout formContainer;
    String rowId;
    /**
     * "0" means a new form; any other id marks every field selected when it is built and leaves
     * the save bar hidden in onResume.
     */
    String formDataId = "0";
    /**
     * Filled by populateForm and later passed to collectFormData, so the submitted values line up
     * with the fields that were rendered.
     */
    ArrayList<BBViewItem> formFields = new ArrayList<>();
    ArrayList<PTBizLevelData> primaryLevels = new ArrayList<>();
    ArrayList<PTBizLevelData> secondaryLevels = new ArrayList<>();
    boolean isFirstPage = true;
    String themeColor = "FFFFFF";
    ContactEntry formData = new ContactEntry();
    HashMap<String, String> formValues = new HashMap<>();
    PTBizLevelData selectedLevel = new PTBizLevelData();
    float scoreX = 0;
    float scoreY = 0;
    ViewGroup parentView;
    int pageIndex = 1;
    int pageCount = 0;
    boolean isEnabled = true;
    /**
     * Read from the fromPersonalZone argument; when true, the header title and the menu-layout
     * toggling are skipped.
     */
    private boolean isFromPersonalZone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.frame_form, container, false);
        parentView = container;
        rootView = v;
        activity = (Activity) v.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);
        applyTheme(false);

        Bundle b = getArguments();
        // row_id is read before any null check on the arguments, so this fragment must always be
        // created with arguments.
        rowId = b.getString("row_id");
        if (b.containsKey("form_data_id"))
            formDataId = b.getString("form_data_id");

        // The save bar and its button belong to the host activity's layout, not this fragment's
        // view, so they are re-themed from the current business colours each time the view is
        // created.
        LinearLayout ll = (LinearLayout) getActivity().findViewById(R.id.saveMainLayout);
        ll.setBackgroundColor((Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4())));
        formContainer = (LinearLayout) rootView.findViewById(R.id.main_scroll);

        // Resize mode together with the padding helper keeps the lower form fields reachable above
        // the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        KeyboardPaddingHelper keyboardPaddingHelper = new KeyboardPaddingHelper(getActivity(), formContainer);
        keyboardPaddingHelper.addLayoutListener();

        TextView save = (TextView) getActivity().findViewById(R.id.btnSaveMainLayout);
        ((GradientDrawable) save.getBackground()).setColor((Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5())));
        save.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
        save.setText(getResources().getString(R.string.menu_label_226));
        save.setOnClickListener(this);

        isFromPersonalZone = Objects.requireNonNull(b).getBoolean("fromPersonalZone", false);


        readArguments();

        // The form is requested last, after the container and the arguments are in place for the
        // reply to use.
        loadForm();

        return v;

    }

    private void loadForm() {

        if (!isFromPersonalZone) {
            setHeaderTitle(modName);
        }

        // Without a network no request is made, so the form stays empty and only a toast is shown.
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {

            // The reply comes back later through onMessage with request code 665.
            CustomFormBuilder.fetchFormFields(this, rowId, formDataId, false, FormFragment.class.getSimpleName());

        } else {
            AppUtils.showToast(activity,
                    (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                    activity.getResources().getString(R.string.no_internet),
                    "error");
        }

    }

    private void populateForm(JSONObject obj) {

        TextView tv = rootView.findViewById(R.id.headerText);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Calling setBreakStrategy in Android M or higher.
            tv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }

        tv.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        TextView desc = rootView.findViewById(R.id.descriptionText);
        desc.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        try {
            // If parsing or a missing key throws, the rest of the header setup is skipped, but
            // views are still built from whatever formFields holds; it starts as an empty list.
            formFields = CustomFormBuilder.parseFormFields(obj.getJSONArray("fields"));

            tv.setText(obj.getString("header"));
            desc.setText(obj.getString("description"));
            // An empty header or description hides its view instead of leaving a blank gap.
            if (obj.getString("header").isEmpty()) {
                tv.setVisibility(View.GONE);
            }
            if (obj.getString("description").isEmpty()) {
                desc.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomFormBuilder builder = new CustomFormBuilder(getActivity(), this);

        for (BBViewItem item : formFields) {
            // For an existing submission (formDataId other than "0"), each field is marked
            // selected before its view is built.
            if (!formDataId.equals("0")) {
                item.setSelected(true);
            }
            // Only these five types produce a view; a field of any other type is not shown.
            switch (item.getType()) {
                case "TEXT" -> formContainer.addView(builder.createTextFieldView(item));
                case "DATE" -> formContainer.addView(builder.createDateView(item, this));
                case "PARAGRAPH" -> formContainer.addView(builder.createBigTextView(item));
                case "CHECKBOX" -> formContainer.addView(builder.createCheckBoxView(item));
                case "COMBO" -> formContainer.addView(builder.createComboBoxView(item));
            }
        }
        ((HomeActivity) getActivity()).hideProgressDialog();

    }

    @Override
    public void onResult(int reqID, Object result) {

    }

    @Override
    public void onResult(int reqID, String result) {
        super.onResult(reqID, result);

        ((HomeActivity) getActivity()).hideProgressDialog();

        // form submitted
        if (reqID == 664) {
            getActivity().findViewById(R.id.btnSaveMainLayout).setClickable(true);
            ((HomeActivity) getActivity()).hideProgressDialog();
            AppUtils.showToast(getActivity(),
                    (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                    getActivity().getString(R.string.thank_you_filling_form),
                    "error", false);
            ((HomeActivity) getActivity()).goBack(true);

        }

        // form fields fetched
        if (reqID == 665) {
            try {
                // The field definitions sit under responseData in the server payload.
                populateForm(new JSONObject(result).getJSONObject("responseData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSaveMainLayout) {
            // Disabled at once to block double submission until the result arrives or an error
            // branch re-enables it.
            view.setClickable(false);

            // Users who are not registered get the signup dialog instead of submitting.
            if(!BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
                ((HomeActivity) getActivity()).showSignupRequiredDialog();
                view.setClickable(true);

                return;
            }

            // Submission goes ahead only when hasEmptyField returns true; when it returns false,
            // the answer-one-question toast is shown.
            if (CustomFormBuilder.hasEmptyField(formContainer)) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    ((HomeActivity) getActivity()).showProgressDialog("");
                    AppUtils.hideKeyboard(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), view.getWindowToken());
                    CustomFormBuilder formBuilder = new CustomFormBuilder(getActivity(), this);
                    // collectFormData returns "-1" or "-2" instead of JSON, matching the
                    // required-fields and answer-one-question toasts below; any other string is
                    // parsed as the request body.
                    String formDataJson = formBuilder.collectFormData(formContainer, formFields);
                    if (!formDataJson.equals("-1") && !formDataJson.equals("-2")) {
                        try {
                            JSONObject x = new JSONObject(formDataJson);
                            CustomFormBuilder.submitForm(this, BizDataManager.currentBiz.getBizid(), rowId, x, false, getClass().getSimpleName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        view.setClickable(true);
                        ((HomeActivity) getActivity()).hideProgressDialog();
                        if (formDataJson.equals("-1"))
                            AppUtils.showToast(getActivity(),
                                    (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                                    getResources().getString(R.string.fill_required_fields),
                                    "error", false);
                        if (formDataJson.equals("-2"))
                            AppUtils.showToast(getActivity(),
                                    (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                                    getResources().getString(R.string.answer_one_question),
                                    "error", false);
                    }
                } else {
                    view.setClickable(true);
                    AppUtils.showToast(getActivity(),
                            (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.no_internet),
                            "error");
                }

            } else {
                view.setClickable(true);
                AppUtils.showToast(getActivity(),
                        (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                        getString(R.string.answer_one_question),
                        "error");
            }
        }
    }


    @Override
    public void onPause() {
        // Hides the shared save bar when leaving this screen; in layout type 1, and when not
        // opened from the personal zone, the menu layouts are shown again.
        getActivity().findViewById(R.id.saveMainLayout).setVisibility(View.GONE);
        if (!isFromPersonalZone && ((HomeActivity) getActivity()).layoutType.equals("1"))
            showMenuLayouts();
        super.onPause();
    }

    @Override
    public void onResume() {

        // Only for a new form is the save bar made visible and, in layout type 1, the menu layouts
        // hidden.
        if (formDataId.equals("0")) {
            getActivity().findViewById(R.id.saveMainLayout).setVisibility(View.VISIBLE);
            if (!isFromPersonalZone && ((HomeActivity) getActivity()).layoutType.equals("1")) {
                hideMenuLayouts();
            }
        }
        super.onResume();

    }

    @Override
    public void onMessage(JSONObject message) {
        try {
            String type = message.getString("type");
            // Only serverRequest messages are handled; responseCode 1 passes server_data as a
            // string to onResult on the UI thread, with the caller's requestCode.
            if (type.equals("serverRequest")) {
                if (message.getJSONObject("server_data").getInt("responseCode") == 1)
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(message.getJSONObject("caller").getInt("requestCode"),
                                    message.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                else {
                    // On any other response code, the progress dialog is dismissed and the save
                    // button re-enabled so the user can try again.
                    activity.runOnUiThread(() -> {
                        ((HomeActivity) activity).hideProgressDialog();
                        activity.findViewById(R.id.btnSaveMainLayout).setClickable(true);
                    });
                    AppUtils.showToast(activity,
                            (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.comunication_error),
                            "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
