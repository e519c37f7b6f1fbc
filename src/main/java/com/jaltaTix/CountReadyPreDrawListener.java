/*
 * Pre-draw listener that scrolls the chat's scroll view to the bottom once its list has content.
 */
package com.jaltaTix;

import android.view.View;
import android.view.ViewTreeObserver;

class CountReadyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ChatFragment fragment;

    CountReadyPreDrawListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    public boolean onPreDraw() {
        // Scroll down once the list has items, then stop listening
        if (this.fragment.listView.getCount() > 0) {
            this.fragment.scrollView.fullScroll(View.FOCUS_DOWN);
            this.fragment.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets the frame draw whether or not the scroll happened.
        return true;
    }
}
