package app.forms;

import android.view.MotionEvent;
import android.view.View;

class TouchClickHandler implements View.OnTouchListener {

    final FormFieldBuilder fragment;

    TouchClickHandler(FormFieldBuilder formFragment) {
        this.fragment = formFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Releasing on an unfocused view clicks it, and false keeps
        // normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
            v.performClick();
        }
        return false;
    }
}
