/*
 * Receives long presses on notification rows for NotificationsFragment and ignores them, since
 * onItemLongClick has an empty body.
 */
package com.elroZo;

import com.biz.dataManagement.PTNotificationObject;

class NotificationLongClickListener implements NotificationListAdapter.ItemClickListener
{
    final NotificationsFragment fragment;

    NotificationLongClickListener(NotificationsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(PTNotificationObject item)
    {}
}
