package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchClickListener implements View.OnTouchListener {
    final DateListFragment fragment;

    FragmentTouchClickListener(DateListFragment dateListFragment) {
        this.fragment = dateListFragment;
    }

    // Performs a click on touch release when the view has no focus.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view
        // still handles the touch.
        if (event.getAction() == MotionEvent.ACTION_UP && !view.hasFocus()) {
            view.performClick();
        }
        return false;
    }
}
