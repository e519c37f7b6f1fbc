package app.ui;

import android.view.View;

import com.biz.dataManagement.ItemSummary;

/**
 * Passes a click on a history row to the callback with the ItemSummary captured at bind time.
 */
class SubItemClickListener implements View.OnClickListener {
    final HistoryAdapter.HistoryViewHolder holder;
    final HistoryAdapter.ItemClickListener callback;
    final ItemSummary item;

    SubItemClickListener(HistoryAdapter.HistoryViewHolder holder, HistoryAdapter.ItemClickListener callback, ItemSummary item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.callback.onItemClick(this.item);
    }
}
