/*
 * Checks the code a user typed against the code held by AdminRegisterFragment when the verify
 * button is tapped. The keyboard is hidden first. With a network connection, a match closes the
 * verification panel, logs a verify_phone event and marks the phone as verified in the form. A
 * mismatch shows an error toast. Without a network connection, a no-internet toast is shown.
 */
package com.lormeDex;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.paptap.pt257911.R;
import devTools.AppUtils;

class VerifyPhoneClickListener implements View.OnClickListener {

    final AdminRegisterFragment owner;
    final EditText phoneInput;

    VerifyPhoneClickListener(AdminRegisterFragment ownerInstance, EditText editText) {
        owner = ownerInstance;
        phoneInput = editText;
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden before any check, so it closes whatever the outcome.
        AppUtils.hideKeyboard(
                owner.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE),
                phoneInput.getWindowToken()
        );


        // do the actual verification
        if (AppUtils.isNetworkAvailable(owner.getActivity())) {
            // The typed text is trimmed and then compared exactly with validationCode, so case and
            // inner spaces must match.
            if (owner.validationCode.equals(phoneInput.getText().toString().trim())) {
                // yup, the user is legit
                owner.registerWrapper.removeView(owner.verificationView);
                // Removing the view and clearing the flag together matches
                // DismissViewClickListener.
                owner.verificationShown = false;

                AppUtils.trackEvent("verify_phone", AbstractFormFragment.savedBizId, "User", "Verified");
                owner.phoneWarningShown = true;
                // The verify button is hidden, and the status text and icon switch to the verified
                // state.
                owner.verifyButton.setVisibility(View.GONE);
                owner.statusText.setText(owner.getString(R.string.menu_label_419));
                owner.statusIcon.setBackgroundResource(R.drawable.v_icon_square);

                // nope, it's not
            } else {
                AppUtils.showToast(
                        owner.getActivity(),
                        owner.getActivity().findViewById(R.id.custom_toast_layout_id),
                        owner.getResources().getString(R.string.menu_label_420),
                        "error",
                        false
                );
            }
        } else {
            AppUtils.showToast(
                    owner.getActivity(),
                    owner.getActivity().findViewById(R.id.custom_toast_layout_id),
                    owner.getResources().getString(R.string.no_internet),
                    "error"
            );
        }

    }

}
