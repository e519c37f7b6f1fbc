/*
 * On a finger lift over a view that lacks focus, calls performClick. Returning false leaves the
 * event to the view's normal touch handling.
 */
package app.forms;

import android.view.MotionEvent;
import android.view.View;

class TouchClickListener2 implements View.OnTouchListener {

    final FormFieldBuilder parent;

    TouchClickListener2(FormFieldBuilder parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (!view.hasFocus()) {
                view.performClick();
            }
        }
        return false;
    }
}
