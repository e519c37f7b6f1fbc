package com.lormeDex;

import app.ui.CustomerListAdapter;

import com.biz.dataManagement.RecordItem;

/**
 * Long presses on customer rows are received and have no effect.
 */
class QaCallbackListener implements CustomerListAdapter.CustomerLongClickListener {
    final CustomerListFragment2 owner;

    QaCallbackListener(final CustomerListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCustomerLongClick(RecordItem record) {

    }
}
