/*
 * When a finger lifts over a view that lacks focus, this triggers a click on it. It returns false
 * so the view still processes the touch itself; ProfileFragment uses it so a tap on the birth date
 * field opens the date picker.
 */
package com.elroZo;

import android.view.MotionEvent;
import android.view.View;

class FocusClickTouchListener implements View.OnTouchListener {
    final ProfileFragment fragment;

    FocusClickTouchListener(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP  && !v.hasFocus())
            v.performClick();

        return false;
    }

    }
