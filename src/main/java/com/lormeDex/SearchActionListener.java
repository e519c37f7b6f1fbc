/*
 * Starts a customer search when the keyboard's search action is pressed. Blank input is ignored,
 * but the action is still consumed.
 */
package com.lormeDex;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import devTools.AppUtils;

class SearchActionListener implements TextView.OnEditorActionListener {

    final MyApp app;

    SearchActionListener(MyApp ownerInstance) {
        app = ownerInstance;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // The text is trimmed, so input made only of spaces counts as empty.
            String searchVal = app.customerSearchInput.getText().toString().trim();
            if (!searchVal.isEmpty()) {

                AppUtils.hideKeyboard(app.getSystemService(Activity.INPUT_METHOD_SERVICE), app.customerSearchInput.getWindowToken());
                app.searchCustomers();

            }

            // true is returned even for empty input, so the search key is treated as handled
            // either way.
            return true;
        }

        // Other editor actions return false, so their default handling still runs.
        return false;
    }

}
