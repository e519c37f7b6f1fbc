/*
 * Dialog click listener that calls finish on the stored composer for any button pressed.
 */
package com.lormeDex;

import android.content.DialogInterface;

/**
 * Closes the composer.
 */
class FinishDialogListener implements DialogInterface.OnClickListener {

    final Composer composer;

    FinishDialogListener(final Composer composer) {
        super();
        this.composer = composer;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        composer.finish();
    }
}
