package com.elroZo;

import android.view.View;

import com.biz.dataManagement.PTNotificationObject;

class NotificationLongClickListener2 implements View.OnLongClickListener {

        final NotificationListAdapter.NotificationViewHolder holder;
        final NotificationListAdapter.ItemClickListener listener;
        final PTNotificationObject object;
    /**
     * Returning true consumes the long press, so Android does not also deliver the row's
     * click when the finger lifts.
     */
    public boolean onLongClick(View view) {
            listener.onItemLongClick(object);
            return true;
    }

        NotificationLongClickListener2(NotificationListAdapter.NotificationViewHolder viewHolder, NotificationListAdapter.ItemClickListener itemClickListener, PTNotificationObject notification) {
            holder = viewHolder;
            listener = itemClickListener;
            object = notification;
        }
    }
