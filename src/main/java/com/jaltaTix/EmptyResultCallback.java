/*
 * Supplies the feed adapter's long-press callback. onItemLongClick ignores the item map, so long
 * presses do nothing.
 */
package com.jaltaTix;

import java.util.HashMap;

import app.ui.SocialFeedAdapter;

class EmptyResultCallback implements SocialFeedAdapter.ItemLongClickListener
{
    final SocialFragment owner;

    EmptyResultCallback(SocialFragment o) { owner = o; }

    @Override
    public void onItemLongClick(HashMap<String, String> hashMap) {

    }
}
