/*
 * Supplies the toggle item adapter with a click handler that does nothing, so taps on employee
 * items in the customer group screen do nothing.
 */
package com.lormeDex;

import app.ui.ToggleItemAdapter;
import com.biz.dataManagement.EmployeeListData;

class NoOpSelectionCallback implements ToggleItemAdapter.ItemClickListener {

    final CustomerGroupFragment3 fragment;

    NoOpSelectionCallback(CustomerGroupFragment3 ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onItemClick(EmployeeListData item) {

    }

}
