/*
 * Dialog button listener that cancels the dialog it was clicked in, whichever button was pressed.
 */
package com.jaltaTix;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final StripePaymentCallback2 owner;

    CancelDialogListener2(StripePaymentCallback2 stripePaymentCallback2) {
        this.owner = stripePaymentCallback2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
