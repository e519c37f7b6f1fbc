/*
 * Hides the composer's loading wrapper with GONE once the fade ends, so it takes no layout space
 * and gets no touches; start and repeat are ignored.
 */
package com.lormeDex;

import android.view.View;
import android.view.animation.Animation;

import com.paptap.pt257911.R;

class LoadingFadeListener implements Animation.AnimationListener {
    final Composer composer;

    LoadingFadeListener(Composer composer) {
        this.composer = composer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        composer.findViewById(R.id.loadingWrapper).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
