/*
 * Dialog click listener that cancels the dialog whichever button was pressed. The composer it
 * receives is only stored.
 */
package com.lormeDex;

import android.content.DialogInterface;

/**
 * Cancels the dialog.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final Composer composer;

    CancelDialogListener2(final Composer composer) {
        super();
        this.composer = composer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
