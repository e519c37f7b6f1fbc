package com.market;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the featured page pauses the category carousel (menuOpen stops PostingTimerTask from
 * posting); ScrollStateListener clears it again when the scroll comes to rest.
 */
class ScrollTouchListener implements View.OnTouchListener {
    final Main main;

    ScrollTouchListener(Main main) {
        this.main = main;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        main.menuOpen = true;
        // false lets the scroll view handle the touch itself.
        return false;
    }
}
