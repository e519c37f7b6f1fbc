package com.lormeDex;

import app.ui.HistoryAdapter;
import com.biz.dataManagement.ItemSummary;

class HistoryItemLongClickListener implements HistoryAdapter.ItemLongClickListener {
    final PreviewHost host;

    HistoryItemLongClickListener(PreviewHost host) {
        this.host = host;
    }

    /**
     * Long clicks on history items are received and ignored.
     */
    @Override
    public void onItemLongClick(ItemSummary item) {
    }
}
