package com.jaltaTix;

import android.view.View;

/**
 * The secondary button of the checkout alert: closes the alert for its action.
 */
class AlertSecondaryButtonListener implements View.OnClickListener {

    final ActionPopUp popUp;
    final int action;

    AlertSecondaryButtonListener(ActionPopUp popUp, int action) {
        this.popUp = popUp;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ActionPopUp.callCloseAlert(popUp, action);
    }
}
