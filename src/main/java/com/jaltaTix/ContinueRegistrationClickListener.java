/*
 * Click handler that logs a continue_registration event with the activity's bizId and the "User"
 * and "Click" arguments, then finishes the HomeActivity.
 */
package com.jaltaTix;

import android.view.View;

import devTools.AppUtils;

class ContinueRegistrationClickListener implements View.OnClickListener {
    
    final HomeActivity activity;
    
    ContinueRegistrationClickListener(final HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        AppUtils.trackEvent("continue_registration", this.activity.bizId, "User", "Click");
        this.activity.finish();
    }
}
