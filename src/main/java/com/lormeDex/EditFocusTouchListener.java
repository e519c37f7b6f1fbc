/*
 * On finger lift over an unfocused view, fires that view's click; returning false lets the view
 * still handle the touch itself, such as taking focus.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class EditFocusTouchListener implements View.OnTouchListener {
	final RewardEditFragment owner;
	
	EditFocusTouchListener(final RewardEditFragment owner) {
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
