/*
 * Runs the admin sign-up form. The Save button checks the fields, then a request to
 * get_admin_exist.php looks for a conflict. Its answer in onResult drives submitForm, which posts
 * createAccount and, on success, hands off to AdminPreview.login(). Each request carries its own
 * request code and onResult dispatches on it, so the fields set before a request (adminEmail,
 * adminPassword, lastResponseText, savedUserToken) are what the later step reads. When the
 * abTestingPhone preference is "1", a phone number is required and a verification overlay asks the
 * server for a code; when it is "3", the phone block is hidden.
 */
package com.lormeDex;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.global.ActionCallback;
import com.lamudi.phonefield.PhoneEditText;
import com.lamudi.phonefield.Country;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;

import org.json.JSONObject;

import devTools.AppUtils;
import devTools.HttpRequestTask;

public class AdminRegisterFragment extends AbstractFormFragment implements View.OnClickListener, HttpRequestTask.HttpResponseListener, ActionCallback {

    TextView statusText;
    ImageView statusIcon;
    ViewGroup container;
    /**
     * Number shown in and sent by the verification overlay; both callers copy phoneField's text
     * into it just before calling showVerificationPopup.
     */
    String phoneNumber = "";
    /**
     * Server answer to the existence check, set in onResult just before submitForm reads it.
     */
    String existCheckResult;
    View verificationView;
    /**
     * Code returned by the getValidationCode request, stored by onResult.
     */
    String validationCode = "";
    EditText fullNameField;
    EditText emailField;
    EditText passwordField;
    EditText retypePasswordField;
    TextView verifyButton;
    PhoneEditText phoneEditText;
    EditText phoneField;
    /**
     * True while the verification overlay is attached to registerWrapper; onFinished checks it so
     * the overlay is removed only once.
     */
    boolean verificationShown = false;
    RelativeLayout registerWrapper;
    /**
     * While false and abTestingPhone is "1", the Save button stops at the phone-verification step
     * instead of submitting.
     */
    boolean phoneWarningShown = false;
    Spinner countrySpinner;

    /**
     * Checks the phone field again, then builds the verification overlay, asks the server for a
     * validation code and attaches the overlay over the form; nothing happens when the layout has
     * no registerWrapper.
     */
    private void showVerificationPopup(){
        // Patterns.PHONE must match the whole text; an empty or malformed number only shows an
        // error toast.
        if(AppUtils.isEmpty(phoneField.getText().toString().trim()) || !Patterns.PHONE.matcher(phoneField.getText()).matches()) {
         AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                    , getResources().getString(R.string.menu_label_254), "error", false);
        } else {
            registerWrapper = (RelativeLayout) rootView.findViewById(R.id.registerWrapper);
            if(registerWrapper != null) {
                // Inflated with container as the parent for layout parameters but not attached;
                // registerWrapper.addView below attaches it once all its views are set up.
                verificationView = inflater.inflate(R.layout.admin_credentials, container, false);
                verificationShown = true;

                //save phone number for later
                AppUtils.savePreference("tempPhoneNumber", phoneNumber, getActivity());

                AppUtils.trackEvent("verification_popup", savedBizId, "User", "Click");

                // Send request
                HttpRequestTask t = new HttpRequestTask(SECONDARY_CODE, this, getContext());
                // The dial code comes from the Country currently chosen in the spinner and the
                // phone is URI-encoded for the query string; the reply arrives in onResult under
                // SECONDARY_CODE.
                t.execute(String.format("%s/api/app_admin.php?action=getValidationCode&phone=%s&countryCode=%s", AppUtils.getPreference("paptapUrl", getContext()), Uri.encode(phoneNumber), ((Country) countrySpinner.getItemAtPosition(countrySpinner.getSelectedItemPosition())).getDialCode()), null);

                //set component
                EditText validationEdit = (EditText) verificationView.findViewById(R.id.editPhone);

                //add paramaters
                TextView sentPhone = (TextView) verificationView.findViewById(R.id.textSentLabel);
                sentPhone.setText(getResources().getString(R.string.menu_label_413));
                TextView writePhone = (TextView) verificationView.findViewById(R.id.texTypePhoneLabel);
                writePhone.setText(getResources().getString(R.string.menu_label_414));
                TextView phonePlaceholder = (TextView) verificationView.findViewById(R.id.textSentToPhone);
                phonePlaceholder.setText(phoneNumber);
                validationEdit.setText("");

                // Each call inflates a fresh overlay whose code field is cleared and given a hint
                // of six placeholder characters.
                validationEdit.setHint("######");
                TextView buttonDismiss = (TextView) verificationView.findViewById(R.id.btn_not_now);
                // Dismiss and verify each get their own listener holding this fragment; the verify
                // listener also gets the code field.
                buttonDismiss.setOnClickListener(new DismissViewClickListener(this));

                TextView buttonVerify = (TextView) verificationView.findViewById(R.id.verifyButton);
                buttonVerify.setOnClickListener(new VerifyPhoneClickListener(this, validationEdit));

                registerWrapper.addView(verificationView);

                // Focus goes to the code field and the soft keyboard is requested for it as an
                // implicit request, which the system may decline.
                validationEdit.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(validationEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Shows the verify button plus a warning text and icon in the status row, and sets
     * phoneWarningShown to false, which keeps the Save button stopping at the phone step.
     */
    void showPhoneWarning(){
        phoneWarningShown = false;
        verifyButton.setVisibility(View.VISIBLE);
        statusText.setText(getString(R.string.menu_label_418));
        statusIcon.setBackgroundResource(R.drawable.warning);
    }

    /**
     * Removes the verification overlay if it is shown and clears the flag, so a second call does
     * nothing.
     */
    @Override
    public void onFinished()
    {
        if(verificationShown) {
            registerWrapper.removeView(verificationView);
            verificationShown = false;
        }
    }
    // Send data functions
    // Creates the account unless the admin already exists
    public void submitForm(){
       // Three outcomes: "0" creates the account, "-1" shows a communication error, and any other
       // answer is treated as an existing user.
       if(existCheckResult.equals("0")) {
            if (AppUtils.isNetworkAvailable(getContext())) {

                JSONObject jObj = new JSONObject();
                try {
                    jObj.put("bizid", savedBizId);
                    jObj.put("ownerid", savedLocale);
                    jObj.put("reg_user", adminEmail);
                    // Password, name and phone are URL-encoded as UTF-8 before going into the
                    // JSON, while the email goes in as is; an encoding failure is only printed and
                    // the request still goes out with the keys put so far.
                    jObj.put("reg_pass", URLEncoder.encode(adminPassword, "utf-8"));
                    jObj.put("reg_name", URLEncoder.encode(lastResponseText, "utf-8"));
                    jObj.put("reg_phone", URLEncoder.encode(savedUserToken, "utf-8"));
                    jObj.put("countryCode", URLEncoder.encode(String.valueOf(((Country) countrySpinner.getItemAtPosition(countrySpinner.getSelectedItemPosition())).getDialCode()), "utf-8"));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                String jsonStr = AppConfig.JsonUtils.toRequestString(jObj, true);

                HttpRequestTask t = new HttpRequestTask(PRIMARY_CODE, this, getContext());
                // The reply comes back to onResult under PRIMARY_CODE, which dismisses the
                // progress shown by onClick.
                t.execute(String.format("%s/api/app_admin.php?action=createAccount", AppUtils.getPreference("paptapUrl", getContext())), null, jsonStr);

            } else {
                ((AdminPreview)getActivity()).dismissProgress();
                // Offline: the progress shown before the existence check is dismissed and no
                // request is sent.
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                        , getResources().getString(R.string.no_internet), "error");
            }
        } else if (existCheckResult.equals("-1")) {
           ((AdminPreview)getActivity()).dismissProgress();
           AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                   , getString(R.string.comunication_error), "error", false);
        } else {
           ((AdminPreview)getActivity()).dismissProgress();
           AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
           adb.setTitle(getResources().getString(R.string.menu_label_320));
           adb.setMessage(getResources().getString(R.string.user_exist));
           adb.setNegativeButton(android.R.string.no, null);
           // The positive button hands off to LoginDialogClickListener; the negative one just
           // closes the dialog.
           adb.setPositiveButton(getResources().getString(R.string.menu_label_320), new LoginDialogClickListener(this));
           adb.create().show();
        }
    }

    /**
     * Hides the keyboard for any click, handles the Save and verify buttons, and always ends with
     * the base class onClick.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if (v.getId() == R.id.btn_save_form) {

            // isSaving is set on every Save press, before any check, even when a check below stops
            // the submit.
            isSaving = true;
            AppUtils.trackEvent("click_create_account_button", savedBizId, "User", "Wrong Phone Number");

            // Checks run in order and the first failing one shows its toast and stops: required
            // fields, e-mail format, phone format, phone verification, password match. The phone
            // counts as required only when abTestingPhone is "1".
            if (AppUtils.isEmpty(emailField.getText().toString().trim()) ||
                    AppUtils.isEmpty(passwordField.getText().toString().trim()) ||
                    (AppUtils.isEmpty(phoneField.getText().toString().trim()) && AppUtils.getPreference("abTestingPhone").equals("1")) ||
                    AppUtils.isEmpty(fullNameField.getText().toString().trim())) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                        , getResources().getString(R.string.all_fields_reqwired), "error");

            } else if (!AppUtils.isValidEmail(emailField.getText().toString())) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                        , getResources().getString(R.string.wrong_mail_format), "error");

            } else if (!phoneField.getText().toString().trim().isEmpty() && !Patterns.PHONE.matcher(phoneField.getText()).matches()){
                 AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                        , getResources().getString(R.string.menu_label_254), "error");

            } else if (!phoneWarningShown && AppUtils.getPreference("abTestingPhone").equals("1")){
                // A valid number opens the verification overlay, and the validate-phone toast
                // shows either way; the form is not submitted in this branch.
                if(!AppUtils.isEmpty(phoneField.getText().toString().trim()) && Patterns.PHONE.matcher(phoneField.getText()).matches()) {
                    phoneNumber = phoneField.getText().toString();
                    showVerificationPopup();
                }
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                        , getResources().getString(R.string.validate_phone_number), "error", false);

            } else if (!passwordField.getText().toString().equals(retypePasswordField.getText().toString())) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                        , getResources().getString(R.string.pass_not_match), "error");

            } else {

                ((AdminPreview)getActivity()).showProgress("");
                // Full name and phone go into the inherited lastResponseText and savedUserToken
                // fields, which submitForm later sends as reg_name and reg_phone.
                lastResponseText = fullNameField.getText().toString();
                savedUserToken = phoneField.getText().toString();
                adminEmail = emailField.getText().toString();
                adminPassword = passwordField.getText().toString();

                // Passes trimmed values, which overwrite the untrimmed email, password and name
                // just stored; the phone stays untrimmed.
                checkAdminExists(emailField.getText().toString().trim(), passwordField.getText().toString().trim(), fullNameField.getText().toString().trim());
            }
        }
        // A separate if rather than an else: the verify button opens the overlay with the current
        // phone text.
        if (v.getId() == R.id.verifyButton) {
            phoneNumber = phoneField.getText().toString();
            showVerificationPopup();
        }
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.trackEvent("open_registration_page", savedBizId, "User", "Click");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // rootView is inflated and container is kept before super.onCreateView runs;
        // showVerificationPopup later inflates its overlay against this container.
        rootView = inflater.inflate(R.layout.admin_preview_register_one_fragment, container, false);
        this.container = container;
        super.onCreateView(inflater, container, savedInstanceState);

        phoneEditText = (PhoneEditText) rootView.findViewById(R.id.phone_edit_text);

        fullNameField = (EditText) rootView.findViewById(R.id.fullNameText);
        emailField = (EditText) rootView.findViewById(R.id.emailText);
        passwordField = (EditText) rootView.findViewById(R.id.passwordText);
        retypePasswordField = (EditText) rootView.findViewById(R.id.retypePasswordText);
        // Relies on PhoneEditText's child order: index 0 must be the country Spinner and index 1
        // the EditText, or these casts throw ClassCastException.
        countrySpinner = (Spinner) phoneEditText.getChildAt(0);
        phoneField = (EditText) phoneEditText.getChildAt(1);
        verifyButton = (TextView) rootView.findViewById(R.id.verifyButton);

        statusText = (TextView) rootView.findViewById(R.id.txtStatus);
        statusIcon = (ImageView) rootView.findViewById(R.id.iconStatus);

        fullNameField.setTypeface(lightFont);
        emailField.setTypeface(lightFont);
        passwordField.setTypeface(lightFont);
        retypePasswordField.setTypeface(lightFont);

        phoneField.setTypeface(lightFont);
        phoneField.setTextColor(ContextCompat.getColor(getContext(), R.color.adminBlack));
        phoneField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        phoneField.setHint(R.string.phone_number);
        phoneField.setHintTextColor(ContextCompat.getColor(getContext(), R.color.adminFormBorder));
        phoneField.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        // The phone text takes the full row width and the country spinner a fixed 82 dp, both
        // without margins.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0, 0, 0, 0);
        phoneField.setLayoutParams(layout);
        layout = new LinearLayout.LayoutParams(AppUtils.dpToPx(82), LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0, 0, 0, 0);

        countrySpinner.setLayoutParams(layout);
        countrySpinner.setOnItemSelectedListener(new CountrySelectionListener(this));

        phoneEditText.setPadding(0, 0, 0, 0);

        //check for user country
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = null;
        if (tm != null) {
            // When a TelephonyManager exists, the network's country ISO code preselects the
            // spinner's country; that code can be empty when there is no network.
            countryCode = tm.getNetworkCountryIso();
            phoneEditText.setDefaultCountry(countryCode);
        }

        phoneField.addTextChangedListener(new PhoneTextWatcher(this));

        View sendButton = (View) rootView.findViewById(R.id.btn_save_form);
        sendButton.setOnClickListener(this);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        verifyButton.setOnClickListener(this);

        // Adds our icon to the header
        ImageView headerIcon = (ImageView) rootView.findViewById(R.id.adminIcon);
        Picasso.with(getContext())
                .load("file:///android_asset/graphics/admin_icon.png")
                .into(headerIcon);

        // Apply font to header
        TextView headerText = (TextView) rootView.findViewById(R.id.bobileText);
        headerText.setTypeface(headerFont);

        ImageView gradiantBack = (ImageView) rootView.findViewById(R.id.gradiantBack);
        // The Target is kept as the view's tag because Picasso holds targets only weakly; without
        // this reference it could be garbage collected before the image arrives.
        PicassoAvatarTarget avatarTarget = new PicassoAvatarTarget(this, gradiantBack);
        Picasso.with(getActivity())
                .load("file:///android_asset/graphics/gradiant_back.png")
                .into(avatarTarget);
        gradiantBack.setTag(avatarTarget);

        // abTestingPhone "3" hides the whole phone block.
        if(AppUtils.getPreference("abTestingPhone").equals("3")) {
            rootView.findViewById(R.id.phoneDataWrapper).setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerView in onResume, so the view is registered only while the fragment
        // is resumed.
        AppUtils.unregisterView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerView(rootView);
    }

    // Check for admin conflict
    public void checkAdminExists(String username, String password, String ownername) {

        // Stores the values that submitForm reads once the existence check returns.
        adminEmail = username;
        adminPassword = password;
        lastResponseText = ownername;

        if (AppUtils.isNetworkAvailable(getContext())) {
            ((AdminPreview)getActivity()).showProgress("");
            HttpRequestTask t = new HttpRequestTask(CROP_REQUEST, this, getContext());
            // Username and name go URI-encoded in the query and the password URI-encoded in the
            // body; the reply returns to onResult under CROP_REQUEST.
            t.execute(String.format("%s/api/get_admin_exist.php?username=%s&ownername=%s", AppUtils.getPreference("paptapUrl", getContext()), Uri.encode(adminEmail), Uri.encode(lastResponseText)), null, "password=" + Uri.encode(adminPassword));
        } else {
            ((AdminPreview)getActivity()).dismissProgress();
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                    , getResources().getString(R.string.no_internet), "error");
        }
    }

    ////////////////////// SERVER RESPONSES /////////////////////
    @Override
    public void onResult(int resultCode, String result) {

        // The existence check feeds straight into submitForm, so its result must be stored first.
        if (resultCode == CROP_REQUEST) {
             existCheckResult = result;
             submitForm();
        }
        // The validation-code reply is only stored.
        if(resultCode == SECONDARY_CODE) {
            validationCode = result;
        }

        if (resultCode == PRIMARY_CODE) {

            ((AdminPreview)getActivity()).dismissProgress();
            // "-1" means a communication error; any other reply counts as a created account.
            if (result.equals("-1")) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                        , getString(R.string.comunication_error), "error", false);
            } else {

                // Outside registerMode, login type "1", the email and the password are saved as
                // preferences before login(); in registerMode, login() runs without saving them.
                if(!((AdminPreview) getActivity()).registerMode) {
                    AppUtils.trackEvent("create_account", savedBizId, "User", "Click");
                    AppUtils.savePreference("AdminLoginType", "1", getContext());
                    AppUtils.savePreference("AdminEmail", adminEmail, getContext());
                    AppUtils.savePreference("AdminPassword", adminPassword, getContext());
                }
                ((AdminPreview) getActivity()).login();
            }
        }
    }
}
