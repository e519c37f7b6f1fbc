/*
 * Turns a finger lift on an unfocused CustomerGroupFragment view into a click. It returns false so
 * the view's own touch handling, such as taking focus, still runs.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class FocusClickTouchListener implements View.OnTouchListener {

    final CustomerGroupFragment owner;

    FocusClickTouchListener(CustomerGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!v.hasFocus()) {
                v.performClick();
            }
        }
        return false;
    }
}
