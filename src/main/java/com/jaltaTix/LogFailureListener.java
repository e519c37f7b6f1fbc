/*
 * Logs a failed task's exception under the tag "fail" and does nothing else; onFailure does not
 * use the bound activity.
 */
package com.jaltaTix;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class LogFailureListener implements OnFailureListener {
    final ClientRegistrationActivity activity;

    LogFailureListener(ClientRegistrationActivity clientActivity) {
        activity = clientActivity;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e) {
        Log.e("fail", "onFailure: ", e);
    }
}
