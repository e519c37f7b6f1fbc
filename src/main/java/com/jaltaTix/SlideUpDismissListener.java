/*
 * On click, reverses a TransitionDrawable over 500 ms while sliding a view up over the same 500
 * ms. The slide's listener is a SlideUpEndListener built with this, which lets it reach the stored
 * owner, container and content view.
 */
package com.jaltaTix;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

class SlideUpDismissListener implements View.OnClickListener {

    final ItemPagerFragment owner;
    final android.graphics.drawable.TransitionDrawable transition;
    final View slidingView;
    final ViewGroup container;
    final View contentView;

    SlideUpDismissListener(ItemPagerFragment owner,
                           android.graphics.drawable.TransitionDrawable transition,
                           View slidingView,
                           ViewGroup container,
                           View contentView) {
        this.owner = owner;
        this.transition = transition;
        this.slidingView = slidingView;
        this.container = container;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        transition.reverseTransition(500);
        // translationY sets an absolute offset, so the view always ends 1000 pixels above its
        // laid-out position, even if it was already moved.
        slidingView.animate().translationY(-1000).setDuration(500).setListener(new SlideUpEndListener(this));
    }
}
