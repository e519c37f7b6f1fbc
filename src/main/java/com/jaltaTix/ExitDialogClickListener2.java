/*
 * Dialog button handler that finishes the pop-up held by the given payment web view client,
 * whichever button it is attached to.
 */
package com.jaltaTix;

import android.content.DialogInterface;

class ExitDialogClickListener2 implements DialogInterface.OnClickListener {
    final PaymentWebViewClient owner;

    ExitDialogClickListener2(PaymentWebViewClient client) {
        owner = client;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        owner.popUp.finish();
    }
}
