/*
 * Customer click callback that keeps a reference to its list fragment; its click handler has an
 * empty body, so a click has no effect.
 */
package com.lormeDex;

import app.ui.CustomerListAdapter;
import com.biz.dataManagement.RecordItem;

class PreviewSelectionCallback implements CustomerListAdapter.CustomerClickListener {

    PreviewSelectionCallback(CustomerListFragment customerlistfragment) {
        fragment = customerlistfragment;
    }

    @Override
    public void onCustomerClick(RecordItem record) {

    }

    final CustomerListFragment fragment;
}
