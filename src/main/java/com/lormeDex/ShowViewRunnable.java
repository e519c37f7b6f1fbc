/*
 * Runnable that reveals the owner fragment's stepsWrapper view and plays the given animation on
 * it, making the view visible first so the animation is drawn.
 */
package com.lormeDex;

import android.view.View;
import android.view.animation.Animation;

class ShowViewRunnable implements Runnable {
    final AdminStepsPreviewFragment owner;
    final Animation animation;

    ShowViewRunnable(final AdminStepsPreviewFragment owner, final Animation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void run() {
        this.owner.stepsWrapper.setVisibility(View.VISIBLE);
        this.owner.stepsWrapper.startAnimation(this.animation);
    }
}
