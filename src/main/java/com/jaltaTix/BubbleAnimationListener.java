package com.jaltaTix;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Stage 1 to 2: once the points bubble is shown, the coin drops into it. Also the listener of
 * the bubbles' grow animation on BubbleSizeFragment, which has nothing to do when it ends.
 */
class BubbleAnimationListener implements Animator.AnimatorListener, Animation.AnimationListener {
    final OnBoardingActivity activity;

    BubbleAnimationListener(OnBoardingTouchListener touchListener) {
        this.activity = touchListener.activity;
    }

    BubbleAnimationListener(BubbleSizeFragment fragment) {
        this.activity = null;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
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
