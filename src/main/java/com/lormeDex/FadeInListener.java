/*
 * Chains a second fade. When the first fade animation ends, it shows AppNameFragment's name field
 * and fades it in with a freshly loaded fadein animation.
 */
package com.lormeDex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.paptap.pt257911.R;

class FadeInListener implements Animation.AnimationListener {

    final AppNameFragment owner;

    FadeInListener(AppNameFragment appNameFragment) {
        this.owner = appNameFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A new Animation is loaded rather than reusing the one that just ended, so the field gets
        // its own run.
        Animation fadeAnimation = AnimationUtils.loadAnimation(owner.getContext(), R.anim.fadein);
        owner.appNameInput.setVisibility(View.VISIBLE);
        owner.appNameInput.startAnimation(fadeAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
