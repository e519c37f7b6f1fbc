/*
 * Animation listener that, when the animation it watches ends, makes the owner fragment's
 * fbWrapper view visible and fades it in with the fadein animation; the start and repeat callbacks
 * do nothing.
 */
package com.lormeDex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.paptap.pt257911.R;

class FadeInAnimationListener implements Animation.AnimationListener {
    final FacebookConnectFragment owner;

    FadeInAnimationListener(final FacebookConnectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        final Animation loadAnimation = AnimationUtils.loadAnimation(this.owner.getContext(), R.anim.fadein);
        // Made visible before the fade starts, because a view that is not visible is not drawn
        // while it animates.
        this.owner.fbWrapper.setVisibility(View.VISIBLE);
        this.owner.fbWrapper.startAnimation(loadAnimation);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
