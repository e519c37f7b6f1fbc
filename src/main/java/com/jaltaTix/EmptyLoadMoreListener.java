/*
 * Supplies the social feed adapter's load-more callback. onLoadMore performs no action, so
 * reaching the end loads nothing.
 */
package com.jaltaTix;

import app.ui.SocialFeedAdapter;

class EmptyLoadMoreListener implements SocialFeedAdapter.LoadMoreListener
{
    final SocialFragment owner;

    EmptyLoadMoreListener(SocialFragment o) { owner = o; }

    @Override
    public void onLoadMore() {

    }
}
