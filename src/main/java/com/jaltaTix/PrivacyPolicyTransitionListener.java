package com.jaltaTix;

import android.transition.Transition;
import android.view.View;

/**
 * Opens the privacy policy once the credentials panel has slid away.
 */
class PrivacyPolicyTransitionListener implements Transition.TransitionListener {

    final HomeActivity activity;
    final View view;

    PrivacyPolicyTransitionListener(HomeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        activity.openPrivacyPolicy(view);
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
