/*
 * Animates coinView2 inside the host's containerMain. On every frame it rewrites the view's
 * horizontal and vertical constraint biases and reapplies the shared ConstraintSet.
 */
package com.jaltaTix;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintSet;

import com.paptap.pt257911.R;

class CoinMoveAnimation extends Animation {
    final OnBoardingActivity host;
    final float startX;
    final float deltaX;
    final float startY;
    final float deltaY;
    final float limitX;
    final float limitY;
    final ConstraintSet constraints;

    CoinMoveAnimation(OnBoardingActivity a, float sx, float dX, float sy, float dY, float lx, float ly, ConstraintSet constraintSet) {
        host = a;
        startX = sx; deltaX = dX; startY = sy; deltaY = dY;
        limitX = lx; limitY = ly; constraints = constraintSet;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At interpolatedTime t, X moves forward by deltaX*t and Y moves back by deltaY*t. For
        // example, sx 0.2, dX 0.6 and t 0.5 give X = 0.5.
        float newX = startX + deltaX * interpolatedTime;
        float newY = startY - deltaY * interpolatedTime;

        // The clamps keep X at or above limitX and Y at or below limitY, so the coin stops at the
        // limits instead of passing them.
        if (newX < limitX) newX = limitX;
        if (newY > limitY) newY = limitY;

        constraints.setHorizontalBias(R.id.coinView2, newX);
        constraints.setVerticalBias(R.id.coinView2, newY);
        // applyTo pushes the edited biases onto the container; without this call the coin would
        // stay where it is.
        constraints.applyTo(host.containerMain);
    }
}
