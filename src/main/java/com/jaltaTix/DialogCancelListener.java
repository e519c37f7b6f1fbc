/*
 * Dialog button listener for the home activity that cancels the dialog it was clicked in, for any
 * button.
 */
package com.jaltaTix;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    DialogCancelListener(HomeActivity paptapBaseActivity) {
        this.activity = paptapBaseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
