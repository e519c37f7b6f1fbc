package com.jaltaTix;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The checkout button of the cart summary. Carts with subscriptions or punch passes are checked
 * with the server first (reply 650 opens the next step); other carts go straight to the shipping
 * or payment step. The labels of the filled customer fields are shown.
 */
class ActionPopUpViewListener implements View.OnClickListener {

    final ActionPopUp popUp;
    final EditText[] fields;
    final TextView[] labels;

    ActionPopUpViewListener(ActionPopUp popUp, EditText nameEdit, TextView nameLabel, EditText emailEdit, TextView emailLabel,
                            EditText phoneEdit, TextView phoneLabel, EditText phoneShippingEdit, TextView phoneShippingLabel,
                            EditText nameShippingEdit, TextView nameShippingLabel) {
        this.popUp = popUp;
        this.fields = new EditText[]{nameEdit, emailEdit, phoneEdit, phoneShippingEdit, nameShippingEdit};
        this.labels = new TextView[]{nameLabel, emailLabel, phoneLabel, phoneShippingLabel, nameShippingLabel};
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) popUp.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null && labels[i] != null) {
                labels[i].setVisibility(fields[i].getText().toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if (popUp.isSubscriptionOrPunchPass || popUp.subscriptionInCart) {
            popUp.showProgressDialog("");
            popUp.validateMultiuseItems();
        } else {
            popUp.showShippingStep();
        }
    }
}
