/*
 * Finishes the ActionPopUp with a result code picked from its flags. A meeting returns 620 with an
 * intent holding the calendar flag, order id, comment and any PayPal status; otherwise coupons and
 * subscriptions or punch passes return 623, a buy-now cart 671 and anything else 626, all without
 * data.
 */
package com.jaltaTix;

import android.content.Intent;
import android.view.View;

class ActionPopUpConfirmListener implements View.OnClickListener {
    final ActionPopUp popUp;

    ActionPopUpConfirmListener(ActionPopUp a) {
        popUp = a;
    }

    @Override
    public void onClick(View view) {
        if(popUp.isMeeting) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("addToCalender", popUp.addToCalendar);
            // A missing order number is sent as an empty string, so the meeting result always
            // carries an order_id extra.
            if (popUp.orderNumber != null)
                returnIntent.putExtra("order_id", popUp.orderNumber);
            else
                returnIntent.putExtra("order_id", "");
            returnIntent.putExtra("comment", popUp.orderObject.getComments());
            if (popUp.payPalStatus != null)
                returnIntent.putExtra("payPalStatus", popUp.payPalStatus);
            popUp.setResult(620, returnIntent);
        }
        else{
            if (popUp.isCoupon || popUp.isSubscriptionOrPunchPass){
                popUp.setResult(623, null);
            }
            else if (popUp.buyNowCart){
                popUp.setResult(671, null);
            } else{
                popUp.setResult(626, null);
            }
        }
        popUp.finish();
    }
}
