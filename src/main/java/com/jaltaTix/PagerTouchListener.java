package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Keeps horizontal swipes on a card pager from being taken by scrolling parents. Returning false
 * leaves the pager to handle the event itself.
 */
class PagerTouchListener implements View.OnTouchListener {
    final Fragment owner;

    PagerTouchListener(Fragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
