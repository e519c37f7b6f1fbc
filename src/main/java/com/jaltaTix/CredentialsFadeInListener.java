package com.jaltaTix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The credentials panel is back after a failed check: the progress dialog closes.
 */
class CredentialsFadeInListener extends AnimatorListenerAdapter {

    final HomeActivity activity;

    CredentialsFadeInListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.credentialsView.animate().setListener(null);
        activity.hideProgressDialog();
    }
}
