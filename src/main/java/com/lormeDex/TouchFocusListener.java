/*
 * When a finger lifts over a view that lacks focus, the view's click is fired.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {

    final CustomerPreviewFragment owner;

    TouchFocusListener(CustomerPreviewFragment previewHost) {
        this.owner = previewHost;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (!view.hasFocus()) {
                view.performClick();
            }
        }
        // Returning false leaves the touch unconsumed, so the view still runs its normal touch
        // handling, such as taking focus.
        return false;
    }
}
