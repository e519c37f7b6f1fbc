/*
 * Item long-click callback for the toggle item adapter used by ServiceFragment; its handler does
 * nothing with the item.
 */
package com.lormeDex;

import app.ui.ToggleItemAdapter;
import com.biz.dataManagement.EmployeeListData;

class ServiceItemLongClickListener implements ToggleItemAdapter.ItemLongClickListener {
    final ServiceFragment fragment;

    ServiceItemLongClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(EmployeeListData item) {
    }
}
