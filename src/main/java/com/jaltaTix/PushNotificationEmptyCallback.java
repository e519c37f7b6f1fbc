/*
 * Long-press listener handed to NotificationAdapter. Its callback body is empty, so a long press
 * on a notification does nothing.
 */
package com.jaltaTix;

import app.ui.NotificationAdapter;

import com.biz.dataManagement.PTNotificationObject;

class PushNotificationEmptyCallback implements NotificationAdapter.OnItemLongClickListener {
    final PushNotificationFragment owner;

    PushNotificationEmptyCallback(PushNotificationFragment pushNotificationFragment) {
        this.owner = pushNotificationFragment;
    }

    @Override
    public void onItemClick(PTNotificationObject object) {

    }
}
