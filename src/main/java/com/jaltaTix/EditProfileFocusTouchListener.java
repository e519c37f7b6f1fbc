/*
 * Turns a finger lift on a view that lacks focus into a click.
 */
package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;

class EditProfileFocusTouchListener implements View.OnTouchListener {
    final EditProfileActivity activity;

    EditProfileFocusTouchListener(EditProfileActivity t) { activity = t; }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!view.hasFocus()) {
                view.performClick();
            }
        }

        // Returning false lets the view still run its own touch handling, such as taking focus.
        return false;
    }
}
