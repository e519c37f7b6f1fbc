/*
 * Long-press handler for one employee row: it passes the stored employee to the adapter's
 * long-click callback and does not consume the press.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.EmployeeListData;

class ItemLongClickListener4 implements View.OnLongClickListener {
    final ToggleItemAdapter.ToggleItemViewHolder host;
    final ToggleItemAdapter.ItemLongClickListener callback;
    final EmployeeListData item;

    ItemLongClickListener4(ToggleItemAdapter.ToggleItemViewHolder holder, ToggleItemAdapter.ItemLongClickListener callback_, EmployeeListData employee) {
        host = holder;
        callback = callback_;
        item = employee;
    }
    @Override
    public boolean onLongClick(View view) {
        callback.onItemLongClick(item);
        // Returning false leaves the long press unhandled, so the view's regular click handling
        // can still run afterwards.
        return false;
    }
}
