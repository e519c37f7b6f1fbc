/*
 * Fetches the next feed page after Main's lastRecordId on the thread MainScrollListener starts,
 * storing it in newFeedItems. It signals handler7 with 19 for rows, 22 when the first row's
 * recordID is "error", and 0 with an error message on exception.
 */
package com.market;

import com.paptap.pt257911.R;

class LoadMoreTask implements Runnable {
    final MainScrollListener owner;

    LoadMoreTask(MainScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.owner.newFeedItems = devTools.ApiClient.loadFeed("", owner.owner.lastRecordId, owner.owner);
            // An empty result posts no message at all.
            if (owner.owner.newFeedItems.size() > 0) {
                if (!owner.owner.newFeedItems.get(0).get("recordID").equals("error")) {
                    owner.owner.handler7.sendEmptyMessage(19);
                } else {
                    owner.owner.handler7.sendEmptyMessage(22);
                }
            }
        } catch (Exception ex) {
            owner.owner.errorMessage = owner.owner.getResources().getString(R.string.comunication_error);
            owner.owner.handler7.sendEmptyMessage(0);
        }
    }
}
