/*
 * Broadcast receiver that passes the "points" string extra of each received intent to the personal
 * zone fragment's updatePointsBalance; a missing extra is passed on as null.
 */
package com.jaltaTix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PointsReceiver2 extends BroadcastReceiver {
    final PersonalZoneFragment listener;
    PointsReceiver2(PersonalZoneFragment listener){this.listener=listener;}
    @Override
    public void onReceive(Context context, Intent intent) {
        listener.updatePointsBalance(intent.getStringExtra("points"));
    }
}
