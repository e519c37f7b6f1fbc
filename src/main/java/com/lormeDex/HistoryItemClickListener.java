/*
 * Item click callback for the history adapter, tied to a CustomerPreviewFragment; its handler does
 * nothing with the clicked item.
 */
package com.lormeDex;

import app.ui.HistoryAdapter;
import com.biz.dataManagement.ItemSummary;

class HistoryItemClickListener implements HistoryAdapter.ItemClickListener {
    final CustomerPreviewFragment host;

    HistoryItemClickListener(CustomerPreviewFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(ItemSummary item) {
    }
}
