/*
 * On a finger lift over a view that does not have focus, calls performClick. It returns false, so
 * the view still handles the touch itself. A view that already has focus gets no extra click.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class PanelFocusLossTouchListener implements View.OnTouchListener {
    final ProductFormFragment owner;
    PanelFocusLossTouchListener(ProductFormFragment owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction()) == MotionEvent.ACTION_UP) {
            if (!v.hasFocus()) {
                v.performClick();
            }
        }
        return false;
    }
}
