/*
 * Receives long-press events from the social feed adapter; the method body is empty, so a long
 * press on a feed item does nothing.
 */
package com.jaltaTix;

import app.ui.SocialFeedAdapter;

import java.util.HashMap;

class EmptyMapCallback implements SocialFeedAdapter.ItemLongClickListener {
    final SocialFragment owner;

    EmptyMapCallback(SocialFragment socialFragment) {
        owner = socialFragment;
    }

    @Override // app.ui.SocialFeedAdapter.ItemLongClickListener
    public void onItemLongClick(HashMap<String, String> data) {
    }
}
