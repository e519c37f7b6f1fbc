/*
 * Ties a dialog button to HomeActivity: it keeps both the activity and the AlertDialog, so one tap
 * can act on the activity and then close that same dialog.
 */
package com.jaltaTix;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    private final HomeActivity activity;
    private final AlertDialog dialog;

    DialogDismissListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opens the credentials panel, then closes the dialog.
        activity.openCredentials(false);
        dialog.dismiss();
    }
}
