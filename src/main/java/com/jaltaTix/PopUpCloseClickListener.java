/*
 * Closes the popup with a result code chosen by kind: 623 for a meeting, coupon, subscription or
 * punch pass, 671 for a buy-now cart, and 626 otherwise.
 */
package com.jaltaTix;

import android.view.View;

class PopUpCloseClickListener implements View.OnClickListener {
    final ActionPopUp popUp;

    PopUpCloseClickListener(ActionPopUp p) { popUp = p; }

    @Override
    public void onClick(View view) {
        // The order of checks matters: a meeting that also has buyNowCart set still returns 623.
        if (popUp.isMeeting || popUp.isCoupon || popUp.isSubscriptionOrPunchPass)
        {
            popUp.setResult(623, null);
        }
        else if (popUp.buyNowCart)
        {
            popUp.setResult(671, null);
        }
        else
        {
            popUp.setResult(626, null);
        }
        popUp.finish();
    }
}
