package com.jaltaTix;

import android.animation.Animator;

/**
 * When the dialog has slid out, its overlay is taken off the screen.
 */
class SlideUpEndListener implements Animator.AnimatorListener {
    final SlideUpDismissListener owner;

    SlideUpEndListener(SlideUpDismissListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.container.removeView(owner.contentView);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
