/*
 * Handles a dialog click by calling Main.leaveWithoutPrompt on the main activity, whichever button
 * was pressed.
 */
package com.market;

import android.content.DialogInterface;

class MainDialogOkListener implements DialogInterface.OnClickListener
{
    final Main mainActivity;

    MainDialogOkListener(Main activity)
    {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Main.leaveWithoutPrompt(this.mainActivity);
    }
}
