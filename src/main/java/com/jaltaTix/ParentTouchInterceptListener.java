/*
 * On every touch, tells the view's parent it may intercept touches only while the owning
 * WebViewFragment has pendingLoad set; returning false lets the view handle the event as usual.
 */
package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;

class ParentTouchInterceptListener implements View.OnTouchListener {
    final WebViewFragment owner;

    ParentTouchInterceptListener(WebViewFragment webViewFragment) {
        owner = webViewFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(!owner.pendingLoad);
        return false;
    }
}
