package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tabs that are focusable in touch mode take focus on the first tap; this clicks an unfocused tab
 * on release so one tap is enough. Returning false keeps the normal touch handling.
 */
class ClickOnTouchUpListener implements View.OnTouchListener {
    final PersonalPointsFragment owner;

    ClickOnTouchUpListener(PersonalPointsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !view.hasFocus()) {
            view.performClick();
        }
        return false;
    }
}
