package com.jaltaTix;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * "Not now" on the credentials panel: hides the keyboard and closes the panel.
 */
class NotNowClickListener implements View.OnClickListener {

    final HomeActivity activity;
    final EditText phoneInput;
    final TextView actionButton;

    NotNowClickListener(HomeActivity activity, EditText phoneInput, TextView actionButton) {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.actionButton = actionButton;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        }
        activity.credentialsParent.removeView(activity.credentialsView);
        activity.credentialsShown = false;
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
        }
    }
}
