/*
 * Turns a finger lift on an unfocused spinner into a click, and returns false so the spinner still
 * handles the touch itself.
 */
package com.elroZo;

import android.view.MotionEvent;
import android.view.View;

class SpinnerTouchListener implements View.OnTouchListener {
    final MarketSettingsFragment fragment;

    SpinnerTouchListener(final MarketSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if  (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP && !view.hasFocus() ) {
            view.performClick();
        }
        return false;
    }
}
