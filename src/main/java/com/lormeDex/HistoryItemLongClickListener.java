/*
 * Item long-click callback for the history adapter, tied to a CustomerPreviewFragment; its handler
 * does nothing with the item.
 */
package com.lormeDex;

import app.ui.HistoryAdapter;
import com.biz.dataManagement.ItemSummary;

class HistoryItemLongClickListener implements HistoryAdapter.ItemLongClickListener {
    final CustomerPreviewFragment host;

    HistoryItemLongClickListener(CustomerPreviewFragment host) {
        this.host = host;
    }

    @Override
    public void onItemLongClick(ItemSummary item) {
    }
}
