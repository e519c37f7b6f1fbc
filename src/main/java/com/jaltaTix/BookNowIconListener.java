package com.jaltaTix;

import android.animation.Animator;

/**
 * End of stage 1's booking demo: swiping is allowed again and step 2 begins.
 */
class BookNowIconListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    BookNowIconListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animationStarted = false;
        activity.step = 2;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
