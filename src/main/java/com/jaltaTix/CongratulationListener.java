package com.jaltaTix;

import android.animation.Animator;

/**
 * When the congratulation is shown, the rewarded points and the claim button appear.
 */
class CongratulationListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    CongratulationListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.showPointsReward();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
