/*
 * Starts loading the next page of the social feed: a null placeholder row is appended and
 * announced to the adapter, then a LoadFeedRunnable runs on a new thread.
 */
package com.jaltaTix;

import app.ui.SocialFeedAdapter;

class LoadMoreListener3 implements SocialFeedAdapter.LoadMoreListener {
    
    final SocialFragment fragment;
    
    LoadMoreListener3(final SocialFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onLoadMore() {
        this.fragment.comboItems.add(null);
        this.fragment.comboAdapter.notifyItemInserted(this.fragment.comboItems.size() - 1);
        new Thread(new LoadFeedRunnable(this)).start();
    }
}
