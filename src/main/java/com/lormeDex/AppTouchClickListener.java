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
        // 1 is MotionEvent.ACTION_UP. Returning false leaves the event unconsumed, so the view
        // still handles it.
        if (event.getAction() == 1 && !view.hasFocus()) {
            view.performClick();
        }
        return false;
    }
}
