/*
 * Forwards a long press on a notification row to the long-click handler's onItemClick, passing the
 * row's notification.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTNotificationObject;

class NotificationItemLongClickListener implements View.OnLongClickListener {
    final NotificationAdapter.NotificationViewHolder host;
    final NotificationAdapter.OnItemLongClickListener longClickHandler;
    final PTNotificationObject notification;
    NotificationItemLongClickListener(NotificationAdapter.NotificationViewHolder host, NotificationAdapter.OnItemLongClickListener longClickHandler, PTNotificationObject notification) {
        this.host = host;
        this.longClickHandler = longClickHandler;
        this.notification = notification;
    }

    @Override
    public boolean onLongClick(View view) {
        longClickHandler.onItemClick(notification);
        // Returning false leaves the long press unconsumed, so Android also performs a normal
        // click on release, running any click listener set on the same view.
        return false;
    }
}
