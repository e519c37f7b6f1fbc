/*
 * Turns a finger lift on an unfocused view into a click, and returns false so the view still
 * handles the touch itself.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class FocusClickTouchListener3 implements View.OnTouchListener {
    final DateListFragment owner;


    FocusClickTouchListener3(DateListFragment agent) {
        owner = agent;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!view.hasFocus()) {
                view.performClick();
            }
        }

        return false;
    }

}
