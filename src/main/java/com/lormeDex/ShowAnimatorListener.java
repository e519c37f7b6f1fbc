/*
 * Tracks a show animation for the Composer. At start it sets composer.animating and makes the
 * target visible. At end it removes the overlay from layout with GONE and clears the flag, undoing
 * the overlay that HideAnimatorListener makes visible.
 */
package com.lormeDex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowAnimatorListener extends AnimatorListenerAdapter {
    final View target;
    final Composer composer;
    ShowAnimatorListener(Composer composer,View target){
        this.composer = composer;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        composer.overlayView.setVisibility(View.GONE);
        composer.animating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        composer.animating = true;
        target.setVisibility(View.VISIBLE);
    }
}
