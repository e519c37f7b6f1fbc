/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever button index it
 * is given.
 */
package com.jaltaTix;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PersonalZoneMainActivity activity;

    CancelDialogListener(PersonalZoneMainActivity personalZoneMainActivity) {
        this.activity = personalZoneMainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
