/*
 * Task failure listener that writes each reported exception to the error log under the "fail" tag.
 */
package com.jaltaTix;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class FailureLogger implements OnFailureListener {

    final HomeActivity activity;

    FailureLogger(HomeActivity _activity){
        activity = _activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("fail", "onFailure: ", e);
    }
}
