package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class ClearButtonWatcher2 implements TextWatcher {
    final ActionPopUp popUp;
    final TextView clearButton;
    final EditText editText;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    ClearButtonWatcher2(ActionPopUp actionPopUp, EditText editText, TextView textView) {
        this.popUp = actionPopUp;
        this.editText = editText;
        this.clearButton = textView;
    }

    /**
     * Shows the clear button only while the field has text. INVISIBLE keeps its space.
     * The buy button style is refreshed on every edit.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        this.popUp.applyBuyButtonTheme();
        if (this.editText.getText().toString().equals("")) {
            this.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
