/*
 * When a finger lifts over a view that lacks focus, fires that view's click; returning false lets
 * the view still handle the touch itself.
 */
package app.forms;

import android.view.MotionEvent;
import android.view.View;

class ClearFocusTouchListener implements View.OnTouchListener{
    final FormFieldBuilder host;

    ClearFocusTouchListener(FormFieldBuilder host){
        this.host = host;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(!v.hasFocus()){
                v.performClick();
            }
        }
        return false;
    }
}
