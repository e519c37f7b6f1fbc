package com.jaltaTix;

import android.animation.Animator;

/**
 * Stage 3 to 4: once the gift card is shown, the box grows.
 */
class CardContainerListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    CardContainerListener(OnBoardingTouchListener touchListener) {
        this.activity = touchListener.activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animateBoxGrow();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
