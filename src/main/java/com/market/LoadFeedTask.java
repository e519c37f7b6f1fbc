/*
 * Fetches the next feed page after lastRecordId and moves lastRecordId to the last item's
 * recordID. It then signals handler7 with 18, or with 0 plus an error message on any exception,
 * including an empty page.
 */
package com.market;

import com.paptap.pt257911.R;

import devTools.ApiClient;

class LoadFeedTask implements Runnable {
    final Main activity;

    LoadFeedTask(Main main) {
        this.activity = main;
    }

    @Override
    public void run() {
        try {
            activity.feedItems = ApiClient.loadFeed("", activity.lastRecordId, activity);
            activity.lastRecordId = activity.feedItems.get(activity.feedItems.size()-1).get("recordID");

            activity.handler7.sendEmptyMessage(18);
        } catch (Exception e) {
            activity.errorMessage = activity.getResources().getString(R.string.comunication_error);
            activity.handler7.sendEmptyMessage(0);
        }
    }
}
