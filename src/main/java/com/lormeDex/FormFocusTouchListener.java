/*
 * When a touch ends on a view that lacks focus, performs its click; false is returned so normal
 * touch handling, like gaining focus, still runs.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class FormFocusTouchListener implements View.OnTouchListener {
	final PreviewFormFragment2 owner;
	
	FormFocusTouchListener(final PreviewFormFragment2 owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(!v.hasFocus()) {
				v.performClick();
			}
		}
		return false;
	}
}
