/*
 * When the preceding onboarding animation ends, this starts the next visual stage and advances the
 * onboarding state.
 */
package com.jaltaTix;

import android.animation.Animator;

class OnBoardingAnimatorListener2 implements Animator.AnimatorListener {
    final OnBoardingActivity activity;

    OnBoardingAnimatorListener2(OnBoardingActivity onBoardingActivity) {
        this.activity = onBoardingActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Rotates blueStar to 360 degrees over 8 seconds with no delay; clearing the listener
        // stops this callback from firing again when that rotation ends.
        activity.blueStar.animate().rotation(360)
                .setDuration(8000)
                .setStartDelay(0)
                .setListener(null);
        activity.goldCupGlow.animate().alpha(1).setDuration(300);
        // Marks the animation as finished and moves onboarding to step 3.
        activity.animationStarted = false;
        activity.step = 3;

    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
