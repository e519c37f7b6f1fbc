package com.jaltaTix;

import android.animation.Animator;

/**
 * When the last star is lit, the box moves back and the card closes.
 */
class StarsAnimationListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    StarsAnimationListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animateBoxCollapse();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
