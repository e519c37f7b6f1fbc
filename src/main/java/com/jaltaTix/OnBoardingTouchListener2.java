/*
 * Touch listener for OnBoardingActivity that swallows touches on its view, so neither that view
 * nor its click handling reacts.
 */
package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;

class OnBoardingTouchListener2 implements View.OnTouchListener {
    
    final OnBoardingActivity activity;
    
    OnBoardingTouchListener2(final OnBoardingActivity activity) {
        this.activity = activity;
    }
    
    // Consumes every touch event.
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
