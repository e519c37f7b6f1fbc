package com.jaltaTix;

import android.view.animation.Animation;

/**
 * When the coin has dropped into the points bubble, the booking demo starts.
 */
class OnBoardingAnimationListener implements Animation.AnimationListener {
    final OnBoardingActivity activity;

    OnBoardingAnimationListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animateBookingInfo();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
