/*
 * Row click handler created on each bind. It reports the notification and position captured at
 * that bind to the details listener, always with the action "details".
 */
package com.elroZo;

import android.view.View;

import com.biz.dataManagement.PTNotificationObject;

class NotificationDetailsClickListener implements View.OnClickListener {

    final NotificationListAdapter.NotificationViewHolder holder;
    final PTNotificationObject object;
    /**
     * Reflects the row's index at its last bind, not at the time of the click.
     */
    final int position;

    public void onClick(View view) {
        listener.onItemClick(object, position, "details");
    }

    NotificationDetailsClickListener (NotificationListAdapter.NotificationViewHolder viewHolder, NotificationListAdapter.DetailsClickListener detailsClickListener, PTNotificationObject notification, int itemPosition) {
        holder = viewHolder;
        listener = detailsClickListener;
        object = notification;
        position = itemPosition;
    }

    final NotificationListAdapter.DetailsClickListener listener;
}
