package com.jaltaTix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The "done" state of the credentials panel is shown: the progress dialog closes and the
 * personal icon shows the signed-in customer.
 */
class CredentialsDoneListener extends AnimatorListenerAdapter {

    final HomeActivity activity;

    CredentialsDoneListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.credentialsView.animate().setListener(null);
        activity.hideProgressDialog();
        activity.updatePersonalIcon();
    }
}
