package com.jaltaTix;

import android.animation.Animator;

/**
 * When the dialog has slid out, its overlay is taken off the screen.
 */
class ReverseTransitionAnimatorListener implements Animator.AnimatorListener {
    final ReverseTransitionClickListener2 owner;

    ReverseTransitionAnimatorListener(ReverseTransitionClickListener2 clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.targetGroup.removeView(owner.hiddenView);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
