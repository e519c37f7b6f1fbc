/*
 * Closes the AlertDialog given at construction whenever the view it is attached to is clicked.
 */
package com.elroZo;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final MainApp app;
    final AlertDialog dialog;
    DismissDialogClickListener2(MainApp app, AlertDialog dialog) {
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
