/*
 * On a click in ClientRegistrationActivity, reverses the background transition and slides the
 * given view 1000 px upward, both over 500 ms. AnimatorEndListener does the follow-up work when
 * the slide ends.
 */
package com.jaltaTix;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;

class ReverseTransitionClickListener implements View.OnClickListener {
    /**
     * Read by AnimatorEndListener to reach the activity and its onResult.
     */
    final ClientRegistrationActivity activity;
    final TransitionDrawable transition;
    final View view;

    ReverseTransitionClickListener(
            ClientRegistrationActivity clientRegistrationActivity,
            TransitionDrawable transition,
            View view) {
        this.activity = clientRegistrationActivity;
        this.transition = transition;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        transition.reverseTransition(500);
        view.animate()
                .translationY(-1000)
                .setDuration(500)
                .setListener(new AnimatorEndListener(this));
    }
}
