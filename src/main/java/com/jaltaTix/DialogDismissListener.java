package com.jaltaTix;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    private final AppBaseActivity activity;
    private final AlertDialog dialog;

    DialogDismissListener(AppBaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Credentials are hidden before the dialog closes.
        activity.showCredentials(false);
        dialog.dismiss();
    }
}
