/*
 * Closes the host HomeActivity when any button of the dialog is clicked, ignoring which button it
 * was.
 */
package com.jaltaTix;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final HomeActivity hostActivity;
    FinishOnClickListener(HomeActivity homeActivity) {
        this.hostActivity=homeActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        hostActivity.finish();
    }
}
