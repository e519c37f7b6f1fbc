/*
 * Tracks a hide animation for the Composer. At start it makes the composer's overlay visible and
 * sets composer.animating. At end it makes the target invisible and clears the flag, so other code
 * can read animating to tell whether an animation is running.
 */
package com.lormeDex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    class HideAnimatorListener extends AnimatorListenerAdapter {
        final View target;
        final Composer composer;
        HideAnimatorListener(Composer composer,View target){
            this.composer = composer;
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            target.setVisibility(View.INVISIBLE);
            composer.animating = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            composer.overlayView.setVisibility(View.VISIBLE);
            composer.animating = true;
        }
    }
