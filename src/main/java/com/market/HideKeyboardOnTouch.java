/*
 * Hides the soft keyboard for the touched view's window on every touch. It returns false so the
 * touch still reaches the view's normal handling.
 */
package com.market;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouch implements View.OnTouchListener {
	final Main main;

	HideKeyboardOnTouch(Main main) {
		this.main = main;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		devTools.AppUtils.hideKeyboard(
				main.getSystemService(Activity.INPUT_METHOD_SERVICE),
				v.getWindowToken());
		return false;
	}
}
