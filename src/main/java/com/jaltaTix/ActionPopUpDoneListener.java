package com.jaltaTix;

import android.view.View;

/* Sets the result code of the pop-up according to its type and closes it. */

class ActionPopUpDoneListener implements View.OnClickListener {

    final ActionPopUp popUp;
    ActionPopUpDoneListener(ActionPopUp popUp) {
        this.popUp = popUp;
    }

    public void onClick(View v) {
        // Meeting, coupon and subscription or punch pass take precedence over buyNowCart. The
        // codes are 623, then 671 for the cart, else 626, with no data.
        if (this.popUp.isMeeting || this.popUp.isCoupon
                || this.popUp.isSubscriptionOrPunchPass)
            this.popUp.setResult(623, null);
        else {
            if (this.popUp.buyNowCart)
                this.popUp.setResult(671, null);
            else
                this.popUp.setResult(626, null);
        }
        this.popUp.finish();
    }
}
