/*
 * Forwards a click to the owning HomeActivity's closeAlert, passing the view stored as the clicked
 * view's tag.
 */
package com.jaltaTix;

import android.view.View;

/**
 * Click listener to handle close alert
 */
class CloseAlertListener implements View.OnClickListener {

    final HomeActivity owner;

    CloseAlertListener(HomeActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        this.owner.closeAlert((View) view.getTag());
    }
}
