package com.jaltaTix;

import android.animation.Animator;

/**
 * Stage 2 to 3: once the membership cup is up, it turns to gold.
 */
class MembershipCupListener implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    MembershipCupListener(OnBoardingTouchListener touchListener) {
        this.activity = touchListener.activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animateMembershipGold();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
