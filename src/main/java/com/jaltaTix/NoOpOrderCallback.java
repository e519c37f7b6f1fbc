package com.jaltaTix;

import app.ui.ItemListAdapter;

import java.util.HashMap;

/**
 * Long-clicking an item does nothing.
 */
class NoOpOrderCallback implements ItemListAdapter.ItemLongClickListener {

    final SocialFragment owner;

    NoOpOrderCallback(SocialFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemLongClick(HashMap<String, String> item) {

    }
}
