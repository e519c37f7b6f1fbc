package com.jaltaTix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.forms.BadgeHelper;

/**
 * Loads the next page of notifications (request 1011) once the list is scrolled past half of what
 * it holds, starting after the last notification shown.
 */
class PushScrollListener extends RecyclerView.OnScrollListener {
    final NotificationsFragment owner;

    PushScrollListener(NotificationsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!owner.hasMore || owner.loading || owner.notifications.isEmpty()) return;
        if (owner.layoutManager.findLastVisibleItemPosition() > owner.halfCount) {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.loading = true;
            HashMap<String, String> lastNotifications = new HashMap<>();
            lastNotifications.put("lastmessageid", "0");
            lastNotifications.put("lastpushid", String.valueOf(owner.notifications.get(owner.notifications.size() - 1).getPushId()));
            lastNotifications.put("lastreminderid", "0");
            BadgeHelper.sendRequest(owner, "push", lastNotifications, 1011, false, NotificationsFragment.class.getSimpleName());
        }
    }
}
