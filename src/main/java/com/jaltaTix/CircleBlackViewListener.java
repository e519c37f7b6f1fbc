package com.jaltaTix;

import android.animation.Animator;
import android.view.View;

/**
 * When the black circle has grown over the booking bar, the "book now" button turns into a tick.
 */
class CircleBlackViewListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;
    final View circleView;

    CircleBlackViewListener(OnBoardingActivity activity, View circleView) {
        this.activity = activity;
        this.circleView = circleView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animateBookNowButton();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
