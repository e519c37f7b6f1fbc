package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;

class EditProfileTouchListener implements View.OnTouchListener {
    final EditProfileActivity activity;

    EditProfileTouchListener(EditProfileActivity t) { activity = t; }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 1 is ACTION_UP. Returning true consumes every event, so the view never handles
        // its own touches.
        if (event.getAction() == 1) {
            activity.showCredentialsView(true, true);
        }

        return true;
    }
}
