/*
 * Closes the given dialog on click and does nothing else; the held MainApp reference is never
 * read.
 */
package com.elroZo;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MainApp app;
    final AlertDialog dialog;

    DismissDialogListener(MainApp app, AlertDialog dialog) {
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
