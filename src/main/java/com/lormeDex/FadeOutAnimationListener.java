/*
 * When its animation ends, sets the two overlay views of its ActivityResultCodes owner fully
 * transparent. Start and repeat events are ignored.
 */
package com.lormeDex;

import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {

    final ActivityResultCodes owner;

    FadeOutAnimationListener(ActivityResultCodes owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.firstOverlay.setAlpha(0f);
        owner.secondOverlay.setAlpha(0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
