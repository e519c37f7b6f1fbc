/*
 * After every change to an ActionPopUp input, refreshes the popup's buy button theme and toggles
 * the clear button: visible while the field holds any text, hidden once it is empty. Only
 * afterTextChanged has work.
 */
package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class SearchTextWatcher4 implements TextWatcher {
    
    final EditText editText;
    final TextView clearButton;
    final ActionPopUp popUp;
    
    SearchTextWatcher4(final ActionPopUp popUp, final EditText editText, final TextView clearButton) {
        this.popUp = popUp;
        this.editText = editText;
        this.clearButton = clearButton;
    }
    
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
    
    @Override
    public void afterTextChanged(final Editable editable) {
        // Runs before the visibility check, so even clearing the field re-themes the button.
        this.popUp.applyBuyButtonTheme();
        if (this.editText.getText().toString().equals("")) {
            // INVISIBLE keeps the clear button's layout space, so the row does not
            // shift when it hides.
            this.clearButton.setVisibility(View.INVISIBLE);
        }
        else {
            this.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
