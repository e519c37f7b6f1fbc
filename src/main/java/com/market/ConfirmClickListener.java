/*
 * Confirms a pending removal by showing Main's loading overlay, closing its dialog, and starting a
 * SubmitTask with this listener's input on a new thread.
 */
package com.market;

import android.view.View;
import android.view.View.OnClickListener;

class ConfirmClickListener implements OnClickListener{
	ConfirmClickListener(Main activity,String input){this.activity=activity;this.input=input;}
	final Main activity;
	final String input;
	public void onClick(View v) {
		this.activity.showLoadingOverlay();
	    this.activity.dialog.dismiss();
		//submit the response in a new thread
		new Thread(new SubmitTask(this)).start();
	}
}
