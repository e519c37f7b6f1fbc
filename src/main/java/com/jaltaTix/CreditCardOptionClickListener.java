/*
 * Handles choosing credit card in the popup. It reveals either the saved-card summary or the
 * card-entry block, records CreditCard as the order's payment method, updates the total label and
 * leaves only the card radio checked.
 */
package com.jaltaTix;

import android.view.View;

import com.biz.dataManagement.BBDeafaultPaymentSource;
import com.biz.dataManagement.BizDataManager;

class CreditCardOptionClickListener implements View.OnClickListener {
    final ActionPopUp popUp;

    CreditCardOptionClickListener(ActionPopUp p) { popUp = p; }

    @Override
    public void onClick(View view) {
        // With Stripe on, a customer with a default payment source sees its summary and one
        // without it gets the card-entry block. Without Stripe the entry block is shown directly.
        if (popUp.stripeEnabled)
        {
            if (popUp.defaultPaymentInfoLayout != null) {
                ((View) popUp.defaultPaymentInfoLayout.getParent()).setVisibility(View.VISIBLE);
            }

            if (BizDataManager.currentCustomer.getDeafaultPaymentSource().getTarget() == null)
            {
                popUp.secondBlockLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                if (popUp.defaultPaymentInfoLayout != null) {
                    popUp.defaultPaymentInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            popUp.secondBlockLayout.setVisibility(View.VISIBLE);
        }
        popUp.orderObject.setPaymentMethodType("CreditCard");

        popUp.totalToPayLabel.setText(popUp.getPaymentLabel("CreditCard"));
        popUp.creditCardRadio.setChecked(true);
        popUp.payPalRadio.setChecked(false);
        popUp.cashRadio.setChecked(false);
    }
}
