/*
 * Animation listener that sets the owner's overlay shade alpha to 0 when the animation ends; start
 * and repeat do nothing.
 */
package com.lormeDex;

import android.view.animation.Animation;

class FadeOutAnimationListener2 implements Animation.AnimationListener {
    final AbstractFormFragment owner;

    FadeOutAnimationListener2(AbstractFormFragment abstractFormFragment) {
        owner = abstractFormFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.overlayShade.setAlpha(0.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
