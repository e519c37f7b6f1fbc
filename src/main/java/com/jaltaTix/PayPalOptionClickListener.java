/*
 * Selecting PayPal hides the card-entry block and, with Stripe on, the saved-card container. It
 * then records PayPal as the payment method, relabels the total and leaves only the PayPal radio
 * checked.
 */
package com.jaltaTix;

import android.view.View;

class PayPalOptionClickListener implements View.OnClickListener {
    final ActionPopUp popUp;

    PayPalOptionClickListener(ActionPopUp p) { popUp = p; }

    @Override
    public void onClick(View view) {
        popUp.secondBlockLayout.setVisibility(View.GONE);
        popUp.orderObject.setPaymentMethodType("PayPal");
        if (popUp.stripeEnabled)
        {
            if (popUp.defaultPaymentInfoLayout != null)
            {
                ((View)popUp.defaultPaymentInfoLayout.getParent()).setVisibility(View.GONE);
            }
        }
        popUp.totalToPayLabel.setText(popUp.getPaymentLabel("PayPal"));
        popUp.creditCardRadio.setChecked(false);
        popUp.payPalRadio.setChecked(true);
        popUp.cashRadio.setChecked(false);
    }
}
