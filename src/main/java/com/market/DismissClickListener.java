/*
 * Closes the dialog currently held by Main and does nothing else.
 */
package com.market;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener{
	DismissClickListener(Main activity) { this.activity = activity; }
	final Main activity;
	public void onClick(View v) {
		this.activity.dialog.dismiss();
	}
}
