/*
 * Finishes the collapse begun by CollapseClickListener once the slide-up animation ends.
 */
package com.jaltaTix;

import android.animation.Animator;

class HideAnimationListener implements Animator.AnimatorListener {
    final CollapseClickListener owner;

    HideAnimationListener(CollapseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The menu state is cleared and the content view removed from its container before the
        // purchase for the selected meeting starts.
        this.owner.owner.setMenuOpenState(false);
        this.owner.container.removeView(this.owner.contentView);
        MeetingBookingFragment fragment = this.owner.owner;
        fragment.startPurchase(fragment.selectedMeeting);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
