package com.jaltaTix;

import android.animation.Animator;

/**
 * When the gift box has grown, the stars light up around it.
 */
class OnBoardingAnimatorListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    OnBoardingAnimatorListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animateStars();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
