package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class ClearButtonWatcher2 implements TextWatcher {
    final ActionPopUp popUp;
    final TextView clearButton;
    final EditText editText;

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    ClearButtonWatcher2(ActionPopUp actionPopUp, EditText editText, TextView textView) {
        this.popUp = actionPopUp;
        this.editText = editText;
        this.clearButton = textView;
    }

    /**
     * Shows the clear button only while the field has text. 4 is INVISIBLE, which keeps its space,
     * and 0 is VISIBLE. The buy button style is refreshed on every edit.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        this.popUp.applyBuyButtonTheme();
        if (this.editText.getText().toString().equals("")) {
            this.clearButton.setVisibility(4);
        } else {
            this.clearButton.setVisibility(0);
        }
    }
}
