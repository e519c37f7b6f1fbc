/*
 * Item click callback for the toggle item adapter used by ServiceFragment; its handler does
 * nothing with the clicked item.
 */
package com.lormeDex;

import app.ui.ToggleItemAdapter;
import com.biz.dataManagement.EmployeeListData;

class ServiceItemClickListener implements ToggleItemAdapter.ItemClickListener {
    final ServiceFragment fragment;

    ServiceItemClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(EmployeeListData item) {
    }
}
