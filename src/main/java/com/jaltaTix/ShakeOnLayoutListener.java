/*
 * Global-layout callback for the menu fragment. On the first layout pass, it shakes the actions
 * row if that row plus the scroll view's horizontal padding is wider than the scroll view.
 */
package com.jaltaTix;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.paptap.pt257911.R;

class ShakeOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MenuFragment owner;
    final ScrollView scrollView;

    ShakeOnLayoutListener(MenuFragment menuFragment, ScrollView scrollView) {
        this.owner = menuFragment;
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        if (this.owner.firstRun) {
            LinearLayout layout = (LinearLayout) this.owner.rootView.findViewById(R.id.actionsContainer);
            int layoutWidth = layout.getWidth();
            // True when the row plus the horizontal padding exceeds the scroll view width; for
            // example, a 400px row with 16px padding on each side in a 420px view gives 432 > 420.
            boolean addPadding = this.scrollView.getWidth() < (layoutWidth + this.scrollView.getPaddingLeft()) + this.scrollView.getPaddingRight();
            if (addPadding) {
                Animation shake = AnimationUtils.loadAnimation(this.owner.activity, R.anim.shake);

                layout.startAnimation(shake);

            }
            // firstRun is cleared after the first check, so the shake happens at most once even
            // though layout callbacks repeat.
            this.owner.firstRun = false;
        }
    }
}
