package com.jaltaTix;

import android.animation.Animator;

/**
 * When the booking bar has slid in, the black circle grows over it.
 */
class BookLayoutListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    BookLayoutListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animateCircleBlackView();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
