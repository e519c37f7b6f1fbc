/*
 * Dialog button handler that cancels its dialog whichever button was pressed; the stored preview
 * is never read.
 */
package com.lormeDex;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final AdminPreview preview;

    CancelDialogClickListener(AdminPreview owner) {
        preview = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
