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
        // 1 is MotionEvent.ACTION_UP: releasing on an unfocused view clicks it, and false keeps
        // normal handling.
        if (event.getAction() == 1 && !v.hasFocus()) {
            v.performClick();
        }
        return false;
    }
}
