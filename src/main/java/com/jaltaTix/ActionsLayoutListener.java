/*
 * On the first layout pass of a MenuFragment, shakes the actions row when it is wider than the
 * space inside its scroll view.
 */
package com.jaltaTix;

import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.paptap.pt257911.R;

class ActionsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MenuFragment owner;
    final ScrollView scrollView;

    ActionsLayoutListener(
            MenuFragment menuFragment,
            ScrollView scrollView
    ) {
        this.owner = menuFragment;
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout can fire many times, and firstRun limits the check to the first pass after
        // it was set.
        if (owner.firstRun) {
            LinearLayout container = (LinearLayout) owner.rootView.findViewById(R.id.actionsContainer);
            int layoutWidth = container.getWidth();
            // Example: a 400 px scroll view with 16 px padding on each side and a 380 px row gives
            // 400 < 412, so the row shakes.
            boolean shouldAnimate = (scrollView.getWidth()) < (layoutWidth + scrollView.getPaddingLeft() + scrollView.getPaddingRight());
            if (shouldAnimate) {
                container.startAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.shake));
            }
            // Cleared whether or not the row shook.
            owner.firstRun = false;
        }
    }
}
