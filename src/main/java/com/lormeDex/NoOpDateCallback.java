/*
 * Supplies the toggle item adapter with a long-click handler that does nothing, so long presses on
 * employee items have no effect.
 */
package com.lormeDex;

import app.ui.ToggleItemAdapter;
import com.biz.dataManagement.EmployeeListData;

class NoOpDateCallback implements ToggleItemAdapter.ItemLongClickListener {

    final CustomerGroupFragment3 fragment;

    NoOpDateCallback(CustomerGroupFragment3 ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onItemLongClick(EmployeeListData item) {

    }
}
