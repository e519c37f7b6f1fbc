/*
 * Handles the dialog's confirm button: it bookmarks the app through MainApp, then dismisses the
 * dialog.
 */
package com.elroZo;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
    final MainApp app;
    final AlertDialog dialog;

    ConfirmDialogListener(MainApp app, AlertDialog dialog) {
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        app.bookmarkApp();
        dialog.dismiss();
    }
}
