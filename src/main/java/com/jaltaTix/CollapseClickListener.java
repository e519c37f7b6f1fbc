/*
 * On click, runs the background drawable's transition in reverse over 500 ms while sliding the
 * target view up 1000 pixels over the same 500 ms. HideAnimationListener then reads the stored
 * fields to finish the collapse and start the purchase.
 */
package com.jaltaTix;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

class CollapseClickListener implements View.OnClickListener {
    final MeetingBookingFragment owner;
    final TransitionDrawable transition;
    final View targetView;
    final ViewGroup container;
    final View contentView;

    CollapseClickListener(MeetingBookingFragment owner, TransitionDrawable transition, View targetView, ViewGroup container, View contentView) {
        this.owner = owner;
        this.transition = transition;
        this.targetView = targetView;
        this.container = container;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View view) {
        this.transition.reverseTransition(500);
        targetView.animate().translationY(-1000f).setDuration(500L).setListener(new HideAnimationListener(this));
    }
}
