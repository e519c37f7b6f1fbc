/*
 * Update listener that copies each animated value, cast to an Integer colour, onto the membership
 * value's text colour.
 */
package com.jaltaTix;

import android.animation.ValueAnimator;

class TextColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    final OnBoardingActivity activity;

    TextColorAnimator(OnBoardingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.membershipValue.setTextColor((Integer)animation.getAnimatedValue());
    }
}
