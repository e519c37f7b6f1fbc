/*
 * Fires a click when a touch is released on a view without focus, then returns false so the view's
 * own touch handling still runs.
 */
package app.forms;

import android.view.MotionEvent;
import android.view.View;

class FocusClickListener implements View.OnTouchListener {
    final FormFieldBuilder owner;

    FocusClickListener(FormFieldBuilder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
            v.performClick();
        }
        return false;
    }
}
