/*
 * Forwards a tap on a notification row to the adapter's item click handler, passing the
 * notification the row was bound with.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTNotificationObject;

class NotificationItemClickListener implements View.OnClickListener {
    final NotificationAdapter.NotificationViewHolder host;
    final NotificationAdapter.OnItemClickListener clickHandler;
    final PTNotificationObject notification;
    NotificationItemClickListener(NotificationAdapter.NotificationViewHolder host, NotificationAdapter.OnItemClickListener clickHandler, PTNotificationObject notification) {
        this.host = host;
        this.clickHandler = clickHandler;
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        // If the handler given to the constructor is null, the tap throws a NullPointerException
        // here.
        clickHandler.onItemClick(notification);
    }
}
