/*
 * Text watcher that keeps the popup's buy button theme and a clear button in step with an input
 * field. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class ClearButtonTextWatcher implements TextWatcher {
    final EditText input;
    final TextView clearButton;
    final ActionPopUp popUp;

    ClearButtonTextWatcher(ActionPopUp actionPopUp, EditText editText, TextView textView) {
        this.popUp = actionPopUp;
        this.input = editText;
        this.clearButton = textView;
    }

    public void afterTextChanged(Editable editable) {
        // The theme is reapplied on every edit, before the clear button's visibility changes, so
        // the buy button reflects the new text.
        this.popUp.applyBuyButtonTheme();
        if (this.input.getText().toString().equals("")) {
            // INVISIBLE keeps the button's layout space.
            this.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
