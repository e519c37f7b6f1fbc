package app.ui;

import android.view.View;

import com.biz.dataManagement.ItemSummary;

/**
 * Passes a long press on a history row to the callback with the item captured at bind time.
 */
class SubItemLongClickListener implements View.OnLongClickListener {
    final HistoryAdapter.HistoryViewHolder holder;
    final HistoryAdapter.ItemLongClickListener callback;
    final ItemSummary item;

    SubItemLongClickListener(HistoryAdapter.HistoryViewHolder holder, HistoryAdapter.ItemLongClickListener callback, ItemSummary item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        this.callback.onItemLongClick(this.item);
        // Returning false marks the long press as not consumed.
        return false;
    }
}
