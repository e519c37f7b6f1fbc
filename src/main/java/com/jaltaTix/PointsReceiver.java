/*
 * Passes the points string extra of each received broadcast to
 * PersonalPointsFragment.setPointsBalance; a missing extra arrives there as null.
 */
package com.jaltaTix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PointsReceiver extends BroadcastReceiver {

    final PersonalPointsFragment handler;

    PointsReceiver(PersonalPointsFragment handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Extract data included in the Intent
        String balance = intent.getStringExtra("points");

        handler.setPointsBalance(balance);
    }
}
