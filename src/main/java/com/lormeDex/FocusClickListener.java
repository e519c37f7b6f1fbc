/*
 * On finger release, triggers performClick on a view that has no focus yet, and returns false so
 * the normal touch handling, such as gaining focus, still runs.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class FocusClickListener implements View.OnTouchListener {

    final AttributeEditorFragment host;

    FocusClickListener(AttributeEditorFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
           if(!view.hasFocus())
               view.performClick();
        }

        return false;
    }
}
