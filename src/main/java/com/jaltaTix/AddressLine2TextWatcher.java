package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Both address lines share one label: it shows while either line holds text.
 */
class AddressLine2TextWatcher implements TextWatcher {

    final ActionPopUp popUp;
    final EditText addressLine1;
    final EditText addressLine2;
    final TextView label;

    AddressLine2TextWatcher(ActionPopUp popUp, EditText addressLine1, EditText addressLine2, TextView label) {
        this.popUp = popUp;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.label = label;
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
        if (addressLine1.getText().toString().isEmpty() && addressLine2.getText().toString().isEmpty()) {
            label.setVisibility(View.INVISIBLE);
        } else {
            label.setVisibility(View.VISIBLE);
        }
    }
}
