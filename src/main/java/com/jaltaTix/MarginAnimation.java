package com.jaltaTix;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Moves the onboarding gift box by its margins: the right margin goes from fromX to toX and the
 * top margin from fromY to toY over the animation.
 */
class MarginAnimation extends Animation {
    final OnBoardingActivity activity;
    final ConstraintLayout.LayoutParams params;
    final int fromX, toX, fromY, toY;

    MarginAnimation(OnBoardingActivity activity, ConstraintLayout.LayoutParams params, int fromX, int toX, int fromY, int toY) {
        this.activity = activity;
        this.params = params;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        params.rightMargin = (int) (fromX + (toX - fromX) * interpolatedTime);
        params.topMargin = (int) (fromY + (toY - fromY) * interpolatedTime);
        activity.boxItem.setLayoutParams(params);
    }
}
