/*
 * Long-click listener for social feed items that holds its SocialFragment but ignores every long
 * click.
 */
package com.jaltaTix;

import app.ui.SocialFeedAdapter;

import java.util.HashMap;

class NoOpOrderCallback implements SocialFeedAdapter.ItemLongClickListener {

    final SocialFragment owner;

    NoOpOrderCallback(SocialFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemLongClick(HashMap<String, String> item) {

    }
}
