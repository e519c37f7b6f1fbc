/*
 * Turns a touch release on an unfocused view into a click. Returning false keeps the event
 * available to the view's own listeners.
 */
package app.forms;

import android.view.MotionEvent;
import android.view.View;

class TouchPerformClickListener implements View.OnTouchListener {

    private final FormFieldBuilder owner;

    TouchPerformClickListener(FormFieldBuilder var) {
        owner = var;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if(!v.hasFocus()){
                v.performClick();
            }

        }
        return false;
    }
}
