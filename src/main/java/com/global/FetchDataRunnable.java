/*
 * Background task that builds a coupon bundle for the owning ContactActions and reports the
 * outcome through that owner's handler: success stores the bundle in pendingBundle and sends
 * MSG_NAVIGATE, while any exception sends MSG_ERROR instead.
 */
package com.global;

import android.util.Log;

import com.paptap.pt257911.R;

class FetchDataRunnable implements Runnable {
    final ContactActions owner;

    FetchDataRunnable(ContactActions owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            owner.pendingBundle = owner.buildCouponBundle(owner.recordId);
            owner.handler.sendEmptyMessage(ContactActions.MSG_NAVIGATE);
        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                Log.e("error", ex.getMessage());
            }
            // The static error text is set before MSG_ERROR is sent, so the handler can read it
            // when it processes the message.
            ContactActions.errorMessage = owner.activity.getResources().getString(R.string.comunication_error);
            owner.handler.sendEmptyMessage(ContactActions.MSG_ERROR);
        }
    }
}
