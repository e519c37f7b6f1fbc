/*
 * On any touch, tells mainScroll of the owning pop-up that it may intercept touch events again,
 * and returns false so the touched view still handles the event.
 */
package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;

class PopUpTouchListener implements View.OnTouchListener{

    final ActionPopUp popUp;

    PopUpTouchListener(ActionPopUp popUp) {
        this.popUp = popUp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        popUp.mainScroll.requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
