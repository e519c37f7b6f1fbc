/*
 * When the finger lifts over a view that does not yet have focus, fires its click action.
 * Returning false leaves the touch to the view's normal handling.
 */
package app.forms;

import android.view.MotionEvent;
import android.view.View;

class TouchClickListener3 implements View.OnTouchListener {

    private final FormFieldBuilder owner;

    TouchClickListener3(FormFieldBuilder var) {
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
