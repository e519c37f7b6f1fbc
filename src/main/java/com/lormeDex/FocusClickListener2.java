/*
 * When a finger lifts over a view that lacks focus, fires that view's click; returning false
 * leaves the touch to the view's own handling.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class FocusClickListener2 implements View.OnTouchListener {
    final DateListFragment owner;

    FocusClickListener2(DateListFragment owner) {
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
