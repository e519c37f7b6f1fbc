/*
 * Switches an ActionPopUp's payment choice to cash. It hides the second block, and also the
 * default payment info section's parent when stripeEnabled is set and that section exists. It then
 * sets the order's method to 'Cash', refreshes the total label and leaves only the cash radio
 * checked.
 */
package com.jaltaTix;

import android.view.View;

class CashSelectListener implements View.OnClickListener {

    private final ActionPopUp popup;

    CashSelectListener(ActionPopUp pop) {
        this.popup = pop;
    }

    @Override
    public void onClick(View v) {
        popup.secondBlockLayout.setVisibility(View.GONE);
        popup.orderObject.setPaymentMethodType("Cash");
        if (popup.stripeEnabled && popup.defaultPaymentInfoLayout != null) {
            ((View) popup.defaultPaymentInfoLayout.getParent()).setVisibility(View.GONE);
        }

        popup.totalToPayLabel.setText(popup.getPaymentLabel("Cash"));
        popup.creditCardRadio.setChecked(false);
        popup.payPalRadio.setChecked(false);
        popup.cashRadio.setChecked(true);
    }
}
