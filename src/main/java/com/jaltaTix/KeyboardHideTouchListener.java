/*
 * Hides the soft keyboard whenever the view this listener is attached to in EditProfileActivity is
 * touched.
 */
package com.jaltaTix;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import devTools.AppUtils;

class KeyboardHideTouchListener implements View.OnTouchListener {
    
    final EditProfileActivity activity;
    
    KeyboardHideTouchListener(final EditProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        AppUtils.hideKeyboard(this.activity.getSystemService(Context.INPUT_METHOD_SERVICE), view.getWindowToken());
        // Returning false leaves the touch unconsumed, so the view's own click and scroll handling
        // still runs.
        return false;
    }
}
