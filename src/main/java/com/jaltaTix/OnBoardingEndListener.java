package com.jaltaTix;

import android.view.animation.Animation;

/**
 * End of stage 3's gift demo: the redeem views show, swiping is allowed again and step 4 begins.
 */
class OnBoardingEndListener implements Animation.AnimationListener {
    final OnBoardingActivity activity;

    OnBoardingEndListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.redeemButton.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
        activity.longDesiredLabel.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
        activity.animationStarted = false;
        activity.step = 4;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
