/*
 * Dialog button handler that finishes the home activity whichever button was pressed; the button
 * index is ignored.
 */
package com.jaltaTix;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    FinishDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
