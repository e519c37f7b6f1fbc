/*
 * Dialog click listener that calls startApkUpdate on its HomeActivity, whatever button id it
 * receives.
 */
package com.jaltaTix;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;
    ExitDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.startApkUpdate();
    }
}
