package com.jaltaTix;

import android.animation.Animator;

/**
 * When the dialog has slid out, its overlay is taken off the screen.
 */
class SlideOutAnimatorListener implements Animator.AnimatorListener {
    final SlideOutClickListener3 owner;

    SlideOutAnimatorListener(SlideOutClickListener3 clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.group.removeView(owner.itemView2);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
