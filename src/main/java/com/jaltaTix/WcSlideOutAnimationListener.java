package com.jaltaTix;

import android.animation.Animator;

/**
 * When the dialog has slid out, its overlay is taken off the screen.
 */
class WcSlideOutAnimationListener implements Animator.AnimatorListener {
    final WcSlideOutClickListener owner;

    WcSlideOutAnimationListener(WcSlideOutClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.curtain.removeView(owner.overlay);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
