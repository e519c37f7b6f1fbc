/*
 * On click, reverses the background transition and slides the target view up by 1000 pixels. It
 * hands the slide's end to a ReverseTransitionAnimatorListener built around this listener, which
 * carries the group and hidden view.
 */
package com.jaltaTix;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

class ReverseTransitionClickListener2 implements View.OnClickListener {
    final MembershipFragment2 owner;
    final TransitionDrawable transitionDrawable;
    final View targetView;
    final ViewGroup targetGroup;
    final View hiddenView;

    ReverseTransitionClickListener2(MembershipFragment2 pointsTarget, TransitionDrawable transitionDrawable, View targetView, ViewGroup targetGroup, View hiddenView) {
        this.owner = pointsTarget;
        this.transitionDrawable = transitionDrawable;
        this.targetView = targetView;
        this.targetGroup = targetGroup;
        this.hiddenView = hiddenView;
    }

    @Override
    public void onClick(View view) {
        // Both steps last 500 ms, so the background change and the slide finish together.
        this.transitionDrawable.reverseTransition(500);
        targetView.animate()
                .translationY(-1000)
                .setDuration(500)
                .setListener(new ReverseTransitionAnimatorListener(this));
    }
}
