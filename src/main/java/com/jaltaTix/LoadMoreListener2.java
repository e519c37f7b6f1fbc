/*
 * Starts loading the next page of the social feed when the adapter asks for more, but only if a
 * next URL remains.
 */
package com.jaltaTix;

import app.ui.SocialFeedAdapter;

class LoadMoreListener2 implements SocialFeedAdapter.LoadMoreListener {
    final SocialFragment owner;

    LoadMoreListener2(SocialFragment socialFragment) {
        this.owner = socialFragment;
    }

    @Override
    public void onLoadMore() {
        if (!this.owner.googlePlusNextUrl.isEmpty()) {
            // A null entry is appended as the final row and the adapter is told about it, while
            // ActivitiesLoader runs on a new thread.
            this.owner.googlePlusItems.add(null);
            this.owner.googlePlusAdapter.notifyItemInserted(this.owner.googlePlusItems.size() - 1);
            new Thread(new ActivitiesLoader(this)).start();
        }
    }
}
