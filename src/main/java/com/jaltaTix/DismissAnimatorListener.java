package com.jaltaTix;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * When a dialog card has slid out, its overlay is taken off the screen.
 */
class DismissAnimatorListener implements Animator.AnimatorListener {
    final Fragment owner;
    final View overlay;

    DismissAnimatorListener(Fragment fragment, View overlay) {
        this.owner = fragment;
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
