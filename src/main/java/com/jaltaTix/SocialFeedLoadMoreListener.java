/*
 * When the adapter asks for more and instagramNextUrl is not empty, a null loading row is appended
 * and InstagramFeedTask starts on a new thread.
 */
package com.jaltaTix;

import app.ui.SocialFeedAdapter;

class SocialFeedLoadMoreListener implements SocialFeedAdapter.LoadMoreListener {
    final SocialFragment owner;
    SocialFeedLoadMoreListener(SocialFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!owner.instagramNextUrl.isEmpty()) {
            // placeholder item shown as the loading row
            owner.instagramItems.add(null);
            // With 10 items, the null row lands at index 10, which is the position notified.
            owner.instagramAdapter.notifyItemInserted(owner.instagramItems.size() - 1);
            Thread loadMore = new Thread(new InstagramFeedTask(this));
            loadMore.start();
        }
    }
}
