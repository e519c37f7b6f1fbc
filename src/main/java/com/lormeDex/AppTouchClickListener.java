package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class AppTouchClickListener implements View.OnTouchListener {
    final MyApp app;

    AppTouchClickListener(MyApp myApp) {
        this.app = myApp;
    }

    // Performs a click on touch release when the view has no focus.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view
        // still handles it.
        if (event.getAction() == MotionEvent.ACTION_UP && !view.hasFocus()) {
            view.performClick();
        }
        return false;
    }
}
