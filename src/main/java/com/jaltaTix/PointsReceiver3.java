/*
 * Passes the points string carried by a broadcast to the membership fragment's setPointsBalance; a
 * broadcast without that extra passes null.
 */
package com.jaltaTix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PointsReceiver3 extends BroadcastReceiver {
    final MembershipFragment2 target;

    PointsReceiver3(MembershipFragment2 target) {
        this.target = target;
    }

    public void onReceive(Context context, Intent intent) {
        this.target.setPointsBalance(intent.getStringExtra("points"));
    }
}
