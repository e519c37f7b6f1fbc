/*
 * Dialog button handler that cancels the dialog it was clicked in, whatever the button id.
 */
package com.lormeDex;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final AbstractFormFragment owner;

    CancelDialogListener(AbstractFormFragment abstractFormFragment) {
        owner = abstractFormFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
