/*
 * Long-press handler for social feed items; it keeps the fragment reference but ignores every long
 * press.
 */
package com.jaltaTix;

import app.ui.SocialFeedAdapter;

import java.util.HashMap;

class SocialInfoNoOpListener implements SocialFeedAdapter.ItemLongClickListener {
    final SocialFragment fragment;

    SocialInfoNoOpListener(SocialFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemLongClick(HashMap<String, String> hashMap) {
    }
}
