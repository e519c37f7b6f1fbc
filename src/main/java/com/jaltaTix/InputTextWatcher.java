/*
 * Watches a pop-up's input field: after each edit it has the pop-up reapply its buy-button theme,
 * and shows the clear button only while the field holds text.
 */
package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class InputTextWatcher implements TextWatcher {

    final ActionPopUp popUp;
    final EditText editText;
    final TextView clearButton;

    InputTextWatcher(ActionPopUp _popUp,EditText _editText,TextView _clearButton){
        popUp = _popUp;
        editText = _editText;
        clearButton = _clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        popUp.applyBuyButtonTheme();

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
        // text is typed or cleared.
        if (editText.getText().toString().equals("")) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }


    }

}
