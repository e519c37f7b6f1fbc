/*
 * Makes a touched, unfocused view perform its click as soon as the finger lifts. It returns false,
 * so the view still handles the touch in its usual way.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class FocusClickTouchListenerB implements View.OnTouchListener {
    final AttributeEditorFragment fragment;

    FocusClickTouchListenerB(AttributeEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 1: // ACTION_UP
                // A view that already has focus is skipped, so it does not get an extra click on
                // top of its normal handling.
                if (!view.hasFocus()) {
                    view.performClick();
                }
                break;

            default:
                break;
        }
        return false;
    }
}
