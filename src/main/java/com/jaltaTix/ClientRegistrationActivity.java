/*
 * Runs the name and phone registration screen as a two-stage flow driven by the inherited
 * verifyStage field. At stage 1 the submit listener reads the name, phone and dial code, rejects
 * invalid numbers, starts the SMS retriever and calls registerClient; at stage 2 it sends the
 * typed code to validateCode. showValidationStage moves the screen to stage 2 and resetVerifyStage
 * back to 1 by swapping the phone and code containers found in onCreate. onVerificationFinished
 * then reads the inherited responseCode and customerExists fields to show either a done dialog or
 * an error toast. The back button is ignored.
 */
package com.jaltaTix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;
import com.global.SmsReceiver;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lamudi.phonefield.PhoneEditText;
import com.paptap.pt257911.R;

import devTools.AppUtils;

public class ClientRegistrationActivity extends HomeActivity {

    /**
     * Assigned in onCreate; the stage methods show and hide the two inner containers, so they
     * depend on onCreate having run first.
     */
    ConstraintLayout mainContainer, validateCodeContainer, validatePhoneContainer;

    @Override
    public void startSmsRetriever(){
        // Looked up before the retriever starts so the listener built on success can fill this
        // field with the received code.
        final EditText codeView = findViewById(R.id.validationCodeValue);

        Task<Void> t = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsRetriever();
        // Only a successful start registers a SmsCodeListener2 with SmsReceiver; a failed start
        // goes to LogFailureListener and no code listener is set.
        t.addOnSuccessListener((OnSuccessListener<Void>) result -> SmsReceiver.setListener(new SmsCodeListener2(ClientRegistrationActivity.this, codeView)));
        t.addOnFailureListener(new LogFailureListener(this));
    }

    @Override
    public void onVerificationFinished()
    {
        // Only a responseCode of "1" builds the done dialog; any other value hides the progress
        // dialog and shows the menu_label_420 toast below.
        if (responseCode.equals("1")) {
            hideProgressDialog();

            // Saved before the dialog is built: showCredentials is set to "1" and the verified
            // phone number is kept under validPhoneNumber.
            AppUtils.savePreference("showCredentials", "1", this);
            AppUtils.savePreference("validPhoneNumber", phoneNumber, this);

            ViewGroup view = findViewById(android.R.id.content);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.two_button_dialog, view, false);

            View mainAlert = dialogLayout.findViewById(R.id.mainAlert);

            // The dialog's root background must be a TransitionDrawable for this cast; its
            // transition runs at the end and is handed to ReverseTransitionClickListener for the
            // done button.
            TransitionDrawable dr = (TransitionDrawable) dialogLayout.getBackground();

            TextView message = dialogLayout.findViewById(R.id.mainMessage);
            // Default greeting is menu_label_318 with every "!" turned into ", "; an existing
            // customer gets menu_label_416 and a visible details line instead.
            String val = getResources().getString(R.string.menu_label_318).replace("!", ", ");

            if(customerExists)
            {
                val = getResources().getString(R.string.menu_label_416);
                ((TextView) dialogLayout.findViewById(R.id.textDoneDetails)).setText(getResources().getString(R.string.menu_label_417));
                dialogLayout.findViewById(R.id.textDoneDetails).setVisibility(View.VISIBLE);
            }
            else
                dialogLayout.findViewById(R.id.textDoneDetails).setVisibility(View.GONE);

            // Joins greeting and name with a space and a final "!"; for example a greeting "A" and
            // a name "B" give "A B!".
            message.setText(String.format("%s %s!", val,(((TextView)findViewById(R.id.editFullName))).getText()));

            TextView firstButton = dialogLayout.findViewById(R.id.actionButton);
            firstButton.setVisibility(View.GONE);
            TextView secondButton = dialogLayout.findViewById(R.id.secenderyButton);

            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(getString(R.string.done_label));
            secondButton.setOnClickListener(new ReverseTransitionClickListener(this,dr,mainAlert));

            // Added to the content view before the animations start, so the 500 ms background
            // transition and the slide of mainAlert to translationY 0 are visible.
            view.addView(dialogLayout);

            dr.startTransition(500);
            mainAlert.animate().translationY(0).setDuration(500L);
            // Returning here keeps the error toast below from running after a successful
            // verification.
            return;
        }
        hideProgressDialog();
        Toast.makeText(getBaseContext(), getResources().getString(R.string.menu_label_420), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_client_registration);

        mainContainer           = findViewById(R.id.container_main);
        validateCodeContainer   = mainContainer.findViewById(R.id.validateCodeContainer);
        validatePhoneContainer  = mainContainer.findViewById(R.id.validatePhoneNumberContainer);

        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView privacy = findViewById(R.id.privacyPolicyBtn);

        privacy.setPaintFlags(privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        final CheckBox checkBox = findViewById(R.id.agreeCheckBox);
        // Replaces the "#number#" token with the business's welcome grant; with no current
        // business the label keeps its layout text.
        if (BizDataManager.currentBiz != null)
            ((TextView)findViewById(R.id.custPoints)).setText(getString(R.string.points_number).replace("#number#",BizDataManager.currentBiz.getBizWelcomGrant()));

        // Makes the flag passed to validateCode at stage 2 true as long as fromWelcome is not
        // changed before the tap.
        fromWelcome = true;

        final TextView fullName = findViewById(R.id.editFullName);

        Drawable backgroundDrawable = fullName.getBackground();
        // Each tint here and below uses the theme's third colour, or "#00a8c4" when there is no
        // current business, applied with SRC_IN so only the drawable's shape takes the colour.
        backgroundDrawable.setColorFilter(Color.parseColor(BizDataManager.currentBiz != null ? BizDataManager.currentBiz.getThemeObject().getTarget().getColor3() : "#00a8c4"), PorterDuff.Mode.SRC_IN);
        fullName.setPadding(0, 0, 0, 30);

        final EditText code = findViewById(R.id.validationCodeValue);

        backgroundDrawable = code.getBackground();
        backgroundDrawable.setColorFilter(Color.parseColor(BizDataManager.currentBiz != null ? BizDataManager.currentBiz.getThemeObject().getTarget().getColor3() : "#00a8c4"), PorterDuff.Mode.SRC_IN);
        code.setHintTextColor(AppUtils.getColorWithAlpha("#FFFFFF","33"));
        code.setTextColor(ContextCompat.getColor(this, R.color.white));

        final PhoneEditText phoneField = (PhoneEditText) findViewById(R.id.editMobileNumber);

        // The casts rely on PhoneEditText holding the country spinner as child 0 and the number
        // field as child 1.
        final Spinner spinnerCountry = (Spinner) phoneField.getChildAt(0);

        final EditText phoneNubber = (EditText) phoneField.getChildAt(1);
        phoneNubber.setTextColor(ContextCompat.getColor(this, R.color.white));
        phoneField.setPadding(0,0,0,0);

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The network country code becomes the default country only when the telephony service is
        // available.
        if(manager != null)
            phoneField.setDefaultCountry(manager.getNetworkCountryIso());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);

        phoneNubber.setLayoutParams(params);

        backgroundDrawable = phoneNubber.getBackground();
        backgroundDrawable.setColorFilter(Color.parseColor(BizDataManager.currentBiz != null ? BizDataManager.currentBiz.getThemeObject().getTarget().getColor3() : "#00a8c4"), PorterDuff.Mode.SRC_IN);

        phoneNubber.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        phoneNubber.setHint(R.string.phone_number);
        phoneNubber.setHintTextColor(AppUtils.getColorWithAlpha("#FFFFFF","33"));
        // The country spinner gets a fixed width of 82 dp while the number field fills the rest of
        // the row.
        params = new LinearLayout.LayoutParams(
            AppUtils.dpToPx(82),
            LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        spinnerCountry.setLayoutParams(params);

        final TextView skipTow = findViewById(R.id.skipButton);
        skipTow.setTextColor(Color.parseColor(BizDataManager.currentBiz != null ? BizDataManager.currentBiz.getThemeObject().getTarget().getColor3() : "#00a8c4"));
        skipTow.setPaintFlags(privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        skipTow.setOnClickListener(new ClientRegistrationClickListener(this));

        final TextView registerButton = findViewById(R.id.verifyButton);
        registerButton.setText(getResources().getString(R.string.menu_label_410));

        // Text saved by the privacy-policy listener is put back once and the saved value cleared,
        // so it is restored only on the next screen creation.
        if (!savedPhoneInput.equals("") && savedPhoneInput != null) {
            phoneNubber.setText(savedPhoneInput);
            savedPhoneInput = "";
        }
        if (!savedNameInput.equals("") && savedNameInput != null) {
            fullName.setText(savedNameInput);
            savedNameInput = "";
        }

        privacy.setOnClickListener(
            view -> {
                savedPhoneInput = phoneNubber.getText().toString().trim();
                savedNameInput = fullName.getText().toString().trim();

                openPrivacyPolicy(view);
            }
        );

        // Stored in the inherited field rather than set on the button; the register button's own
        // listener is cleared below and the button is passed to the checkbox listener.
        super.submitClickListener = v -> {
            String codeV;
            if (AppUtils.isNetworkAvailable(this)) {

                if (verifyStage == 1) {

                    phoneNumber = phoneNubber.getText().toString().trim();
                    customerName = fullName.getText().toString().trim();
                    // The dial code of the selected Country is turned into a string by
                    // concatenating it with "".
                    countryCode = ((com.lamudi.phonefield.Country) spinnerCountry.getItemAtPosition(spinnerCountry.getSelectedItemPosition())).getDialCode() + "";

                    // Saved before validation, so tempPhoneNumber also receives a number that is
                    // then rejected.
                    AppUtils.savePreference("tempPhoneNumber", phoneNumber, this);
                    // An empty number or one not matching Patterns.PHONE only shows the
                    // menu_label_254 toast, and the screen stays at stage 1.
                    if (phoneNumber.isEmpty() || !Patterns.PHONE.matcher(phoneNubber.getText()).matches()) {
                        (Toast.makeText(this, getResources().getString(R.string.menu_label_254), Toast.LENGTH_LONG)).show();
                    } else {

                        AppUtils.hideKeyboard(getSystemService(INPUT_METHOD_SERVICE), phoneNubber.getWindowToken());

                        findViewById(R.id.privacyWrapper).setVisibility(View.GONE);

                        // The retriever is started before registerClient, so its listener is in
                        // place for the SMS that registration may trigger.
                        startSmsRetriever();

                        // The business id falls back to the biz_id string resource when there is
                        // no current business; the progress dialog is shown after the call is
                        // made.
                        BizDataHelper.registerClient(this,BizDataManager.currentBiz != null ? BizDataManager.currentBiz.getBizid() : getString(R.string.biz_id),((TextView)findViewById(R.id.editFullName)).getText().toString().trim(), phoneNumber,countryCode,true, ClientRegistrationActivity.class.getSimpleName());
                        showProgressDialog("");
                    }
                }

                // A separate if rather than else-if; at stage 2 the code text is sent as typed,
                // without trimming, and the keyboard is hidden after the call.
                if (verifyStage == 2) {

                    showProgressDialog("");

                    codeV = code.getText().toString();
                    BizDataHelper.validateCode(this, BizDataManager.currentBiz != null ? BizDataManager.currentBiz.getBizid() : getString(R.string.biz_id), codeV, fromWelcome || keepAlive, false,false, ClientRegistrationActivity.class.getSimpleName());
                    AppUtils.hideKeyboard(getSystemService(INPUT_METHOD_SERVICE),phoneNubber.getWindowToken());
                }
            } else
                AppUtils.showToast(this, ((ViewGroup) findViewById(R.id.custom_toast_layout_id)), getResources().getString(R.string.no_internet), "error");
        };


        // The button background must be a GradientDrawable; parseColorSafe is used here where the
        // other tints use Color.parseColor.
        GradientDrawable buttonDrawable = (GradientDrawable) registerButton.getBackground();
        buttonDrawable.setColor(AppUtils.parseColorSafe(BizDataManager.currentBiz != null ? BizDataManager.currentBiz.getThemeObject().getTarget().getColor3() : "#00a8c4"));

        // The register button starts with no click handler; the checkbox listener receives the
        // drawable and the button when the agree box changes.
        registerButton.setOnClickListener(null);

        checkBox.setOnCheckedChangeListener(new ThemeCheckedChangeListener(this,buttonDrawable, registerButton));
    }


    @Override
    public void resetVerifyStage()
    {
        // Returns to stage 1: shows the phone container, hides the code container and empties the
        // code field.
        verifyStage = 1;
        AppUtils.hideView(validateCodeContainer);
        AppUtils.showView(validatePhoneContainer);

        ((TextView) findViewById(R.id.validationCodeLabel)).setText(getResources().getString(R.string.menu_label_414));

        EditText code = findViewById(R.id.validationCodeValue);

        code.setVisibility(View.VISIBLE);
        code.setText("");
        code.setHint("######");
    }

    @Override
    public void showValidationStage()
    {
        // Moves to stage 2, shows the code field empty and focused, and forces the soft keyboard
        // open when the input service is available.
        verifyStage = 2;
        AppUtils.hideView(validatePhoneContainer);
        AppUtils.showView(validateCodeContainer);

        ((TextView) findViewById(R.id.validationCodeLabel)).setText(getResources().getString(R.string.menu_label_414));

        EditText code = findViewById(R.id.validationCodeValue);

        code.setVisibility(View.VISIBLE);
        code.setText("");
        code.setHint("######");
        code.setFocusableInTouchMode(true);
        code.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);


        if(inputMethodManager != null)
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onResult(int errCode, String errMessage)
    {
        // Forwards the result unchanged to HomeActivity.
        super.onResult(errCode,errMessage);
    }

    /**
     * The override neither calls super nor finishes the activity, so pressing back leaves this
     * screen open.
     */
    @Override
    public void onBackPressed(){
        //Do nothing
    }
}
