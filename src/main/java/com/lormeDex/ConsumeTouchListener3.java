/*
 * Returns true for every touch, so the view it is set on swallows all touch events.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener3 implements View.OnTouchListener {
    final ListFragment owner;

    ConsumeTouchListener3(ListFragment listFragment) {
        owner = listFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
