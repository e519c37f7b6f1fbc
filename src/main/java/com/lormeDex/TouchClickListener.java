/*
 * Turns a touch release on an unfocused view into a click, while letting the view's normal touch
 * handling continue.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class TouchClickListener implements View.OnTouchListener {

    final CustomerGroupFragment3 owner;

    TouchClickListener(CustomerGroupFragment3 ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (!view.hasFocus()) {
                // The click fires on ACTION_UP only when the view lacks focus.
                view.performClick();
            }
        }

        // Returning false leaves the event unconsumed, so the view still gets its own touch
        // processing.
        return false;

    }


}
