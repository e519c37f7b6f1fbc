package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;

class EditProfileTouchListener implements View.OnTouchListener {
    final EditProfileActivity activity;

    EditProfileTouchListener(EditProfileActivity t) { activity = t; }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every event, so the view never handles
        // its own touches.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.showCredentialsView(true, true);
        }

        return true;
    }
}
