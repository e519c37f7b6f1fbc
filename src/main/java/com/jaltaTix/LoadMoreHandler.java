/*
 * When a next page URL exists, appends a null entry to facebookItems, notifies the adapter of the
 * new last item and starts ConnectionCheckTask on a new thread; an empty URL does nothing.
 */
package com.jaltaTix;

import app.ui.SocialFeedAdapter;

class LoadMoreHandler implements SocialFeedAdapter.LoadMoreListener {

    final SocialFragment host;

    LoadMoreHandler(SocialFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {

        if (!host.facebookNextUrl.isEmpty()) {
            host.facebookItems.add(null);
            host.facebookAdapter.notifyItemInserted(host.facebookItems.size() - 1);

            new Thread(new ConnectionCheckTask(this)).start();
        }
    }
}
