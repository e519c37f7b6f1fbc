package com.jaltaTix;

import android.animation.Animator;

/**
 * Stage 1 to 2: once the points bubble is shown, the coin drops into it.
 */
class BubbleAnimationListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    BubbleAnimationListener(OnBoardingTouchListener touchListener) {
        this.activity = touchListener.activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.applyHeaderTheme();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
