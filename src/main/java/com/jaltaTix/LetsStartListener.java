package com.jaltaTix;

import android.animation.Animator;

/**
 * Stage 5: once "let's start" is shown, the congratulation follows.
 */
class LetsStartListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    LetsStartListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    LetsStartListener(OnBoardingTouchListener touchListener) {
        this.activity = touchListener.activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.showCongratulation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
