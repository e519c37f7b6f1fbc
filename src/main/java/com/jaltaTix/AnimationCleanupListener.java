/*
 * When the animation ends, clears the page's animating flag, removes the animated view from its
 * container and refreshes the page's add-to-cart button, all reached through fields of the given
 * SlideOutClickListener; the start, cancel and repeat callbacks do nothing.
 */
package com.jaltaTix;

import android.animation.Animator;

class AnimationCleanupListener implements Animator.AnimatorListener {
    final SlideOutClickListener clickListener;

    AnimationCleanupListener(SlideOutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.clickListener.page.setAnimating(false);
        this.clickListener.container.removeView(this.clickListener.animatedView);
        this.clickListener.page.updateButton(this.clickListener.page.addToCartButton);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
