/*
 * Cancels the same dialog whose button was pressed, which runs the dialog's cancel path instead of
 * a plain dismiss.
 */
package com.jaltaTix;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final HomeActivity host;

    CancelClickListener(HomeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
