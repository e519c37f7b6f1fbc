/*
 * Forwards a long press on a social feed row to the adapter's ItemLongClickListener with that
 * row's HashMap record.
 */
package app.ui;

import android.view.View;

import java.util.HashMap;

class ItemLongClickListener2 implements View.OnLongClickListener {
    final SocialFeedAdapter.SocialViewHolder owner;
    final SocialFeedAdapter.ItemLongClickListener callback;
    final HashMap<String, String> item;

    ItemLongClickListener2(SocialFeedAdapter.SocialViewHolder holder, SocialFeedAdapter.ItemLongClickListener longClickListener, HashMap<String, String> record) {
        owner = holder;
        callback = longClickListener;
        item = record;
    }

    @Override
    public boolean onLongClick(View v) {
        callback.onItemLongClick(item);
        // False leaves the long press unconsumed, so the view may still perform a normal click on
        // release.
        return false;
    }
}
