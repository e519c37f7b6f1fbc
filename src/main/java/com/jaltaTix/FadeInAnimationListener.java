/*
 * Animation listener that makes the booking list of a MeetingBookingFragment visible once the
 * animation ends; the start and repeat callbacks do nothing.
 */
package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the booking list once the animation has ended.
 */

class FadeInAnimationListener implements Animation.AnimationListener {

    final MeetingBookingFragment fragment;
    FadeInAnimationListener(MeetingBookingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onAnimationEnd(Animation anim) {
        // The list keeps its earlier visibility until this end callback runs.
        fragment.bookingList.setVisibility(View.VISIBLE);
    }
    @Override
    public void onAnimationRepeat(Animation anim) {
    }
    @Override
    public void onAnimationStart(Animation anim) {
    }
}
