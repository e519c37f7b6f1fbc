/*
 * Shakes the row of action items once, on the menu's first layout pass, when that row is wider
 * than the scroll view holding it. The listener reads and then clears the fragment's firstRun
 * flag, so later layout passes do nothing until that flag is set again.
 */
package com.jaltaTix;

import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.paptap.pt257911.R;

class ActionsOverflowListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MenuFragment fragment;
    final ScrollView scrollView;

    ActionsOverflowListener(MenuFragment fragment, ScrollView scrollView) {
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    public void onGlobalLayout() {
        if (this.fragment.firstRun) {
            // Example: a 360 px scroll view with 16 px padding on each side and a 400 px actions
            // row gives 360 < 432, so the row shakes.
            int actionItemsWidth = ((LinearLayout) this.fragment.rootView.findViewById(R.id.actionsContainer)).getWidth();
            ScrollView scrollView = this.scrollView;
            // Shake the actions row once when it does not fit into the scroll view
            if (scrollView.getWidth() < scrollView.getPaddingLeft() + scrollView.getPaddingRight() + actionItemsWidth) {
                this.fragment.rootView.findViewById(R.id.actionsContainer).startAnimation(AnimationUtils.loadAnimation(this.fragment.activity, R.anim.shake));
            }
            this.fragment.firstRun = false;
        }
    }
}
