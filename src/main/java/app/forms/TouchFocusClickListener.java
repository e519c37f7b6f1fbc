/*
 * On finger lift, a view without focus gets performClick called. The false return lets the view
 * still process the touch itself.
 */
package app.forms;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusClickListener implements View.OnTouchListener {

    private final FormFieldBuilder owner;

    TouchFocusClickListener(FormFieldBuilder var) {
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
