package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class DismissFocusTouchListener implements View.OnTouchListener {
    final PreviewFormFragment2 host;

    DismissFocusTouchListener(PreviewFormFragment2 o) {
        this.host = o;
    }

    /**
     * Performs a click when the touch is released on a view without focus.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!v.hasFocus()) {
                v.performClick();
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself
        // after the extra click.
        return false;
    }
}
