/*
 * Slide-out trigger in PersonalZoneFragment. A click reverses the background transition and moves
 * itemView 1000 px upward, with SlideOutAnimatorListener attached to the animation and handed this
 * listener.
 */
package com.jaltaTix;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

class SlideOutClickListener3 implements View.OnClickListener {
    final PersonalZoneFragment owner;
    final TransitionDrawable transition;
    final View itemView;
    final ViewGroup group;
    final View itemView2;

    SlideOutClickListener3(
            PersonalZoneFragment personalZoneFragment,
            TransitionDrawable transition,
            View itemView,
            ViewGroup group,
            View itemView2) {
        this.owner = personalZoneFragment;
        this.transition = transition;
        this.itemView = itemView;
        this.group = group;
        this.itemView2 = itemView2;
    }

    @Override
    public void onClick(View view) {
        // The reverse transition and the slide both last 500 ms, so they finish together.
        transition.reverseTransition(500);
        itemView.animate()
                .translationY(-1000)
                .setDuration(500)
                .setListener(new SlideOutAnimatorListener(this));
    }
}
