/*
 * On click, reverses the TransitionDrawable and moves targetView up by 1000 pixels, both over 500
 * ms. This listener is handed to an AnimationCleanupListener that runs when the animation ends.
 */
package com.jaltaTix;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

class SlideOutClickListener implements View.OnClickListener {

    final BizInfoFragment page;
    final TransitionDrawable transition;
    final View targetView;
    final ViewGroup container;
    final View animatedView;

    SlideOutClickListener(BizInfoFragment outer, TransitionDrawable transition, View targetView, ViewGroup container, View anchor) {
        this.page = outer;
        this.transition = transition;
        this.targetView = targetView;
        this.container = container;
        this.animatedView = anchor;
    }

    @Override
    public void onClick(View v) {
        transition.reverseTransition(500);
        // The translation is relative to the view's laid-out position, so -1000 moves it upward by
        // that many pixels.
        targetView.animate()
                .translationY(-1000F)
                .setDuration(500)
                .setListener(new AnimationCleanupListener(this));
    }
}
