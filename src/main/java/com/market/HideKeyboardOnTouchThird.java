/*
 * On any touch, asks the input method service to hide the keyboard for the touched view's window.
 * It then returns false so the view still handles the touch as usual.
 */
package com.market;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import devTools.AppUtils;

class HideKeyboardOnTouchThird implements View.OnTouchListener {
	final Main main;

	HideKeyboardOnTouchThird(Main main) {
		this.main = main;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppUtils.hideKeyboard(
				main.getSystemService(Activity.INPUT_METHOD_SERVICE),
				v.getWindowToken());
		return false;
	}
}
