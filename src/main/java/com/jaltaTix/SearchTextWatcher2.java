/*
 * Text watcher that works only in afterTextChanged, once per edit, and reads the input's whole
 * current text rather than the changed range.
 */
package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Refreshes the pop-up's buy button and shows the clear button only while the input has text
 */
class SearchTextWatcher2 implements TextWatcher {
    final ActionPopUp popUp;
    final EditText searchInput;
    final TextView clearButton;

    SearchTextWatcher2(ActionPopUp popUp, EditText searchInput, TextView clearButton){
        this.popUp = popUp;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
    }

    @Override
    public void afterTextChanged(Editable s){
        // The theme is reapplied on every edit, including one that empties the field.
        popUp.applyBuyButtonTheme();
        if (searchInput.getText().toString().equals("")) {
            // INVISIBLE keeps the button's space, so the row does not shift as text appears or is
            // cleared.
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
}
