/*
 * Closes the AdminPreview activity when any button of the dialog it is attached to is pressed.
 */
package com.lormeDex;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final AdminPreview activity;
	
	DialogDismissListener(final  AdminPreview activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog,final int which) {
		activity.finish();
	}
}
