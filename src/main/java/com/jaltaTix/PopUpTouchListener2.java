/*
 * Stops the pop-up's main scroll view from intercepting this touch so the touched child can
 * scroll; returning false keeps normal handling.
 */
package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;

class PopUpTouchListener2 implements View.OnTouchListener {
    final ActionPopUp popUp;

    PopUpTouchListener2(ActionPopUp popUp) {
        this.popUp = popUp;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.popUp.mainScroll.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
