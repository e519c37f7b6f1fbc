package com.jaltaTix;

import android.animation.Animator;

/**
 * When the membership value has turned gold, the membership views move out.
 */
class GoldColorListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    GoldColorListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animateMembershipOut();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
