package com.jaltaTix;

import android.animation.Animator;

/**
 * When the banner has slid out, its overlay is taken off the screen.
 */
class BannerCloseAnimationListener implements Animator.AnimatorListener {
    final ThemeBannerClickListener owner;

    BannerCloseAnimationListener(ThemeBannerClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.holder.removeView(owner.startView);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
