/*
 * On every touch event on the attached view, hides the ActionPopUp's soft keyboard using that
 * view's window token.
 */
package com.jaltaTix;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import devTools.AppUtils;

class ActionPopUpTouchListener implements View.OnTouchListener {
    final ActionPopUp owner;

    ActionPopUpTouchListener(ActionPopUp actionPopUp) {
        this.owner = actionPopUp;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // hide keyboard
        AppUtils.hideKeyboard(this.owner.getSystemService(
                Context.INPUT_METHOD_SERVICE), view.getWindowToken());
        // Not consuming the event lets clicks and scrolling on the view keep working.
        return false;
    }
}
