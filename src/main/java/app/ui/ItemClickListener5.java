/*
 * Click handler for one employee row: when the row is clicked, it passes the employee it was built
 * with to the adapter's item-click callback. It ignores the view.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.EmployeeListData;

class ItemClickListener5 implements View.OnClickListener {
    final ToggleItemAdapter.ToggleItemViewHolder host;
    final ToggleItemAdapter.ItemClickListener callback;
    final EmployeeListData item;

    ItemClickListener5(ToggleItemAdapter.ToggleItemViewHolder holder, ToggleItemAdapter.ItemClickListener callback_, EmployeeListData employee) {
        host = holder;
        callback = callback_;
        item = employee;
    }
    @Override
    public void onClick(View view) {
        callback.onItemClick(item);
    }
}
