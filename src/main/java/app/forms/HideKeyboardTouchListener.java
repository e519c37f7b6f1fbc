/*
 * Hides the soft keyboard on any touch of the view, using the owner activity's input-method
 * service; returning false leaves the touch to normal handling.
 */
package app.forms;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import devTools.AppUtils;

class HideKeyboardTouchListener implements View.OnTouchListener{
    final CustomFormBuilder owner;

    HideKeyboardTouchListener(CustomFormBuilder owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Object inputManager = owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        AppUtils.hideKeyboard(inputManager, v.getWindowToken());

        return false;
    }
}
