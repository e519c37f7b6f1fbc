/*
 * Click handler for an employee row's switch: it copies the switch's checked state into the
 * connection flag of the employee it was built with and of the adapter item at the switch's tagged
 * index.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.biz.dataManagement.EmployeeListData;

/**
 * Handles the connection toggle for employee items.
 */
class ItemVisibilityListener implements View.OnClickListener {
    final ToggleItemAdapter.ToggleItemViewHolder host;
    final EmployeeListData item;

    ItemVisibilityListener(ToggleItemAdapter.ToggleItemViewHolder holder, EmployeeListData employee) {
        host = holder;
        item = employee;
    }
    @Override
    public void onClick(View view) {
        // The switch's tag must hold an Integer index into the adapter's items; otherwise the cast
        // or the lookup throws.
        int index = (Integer) view.getTag();
        EmployeeListData data = host.adapter.items.get(index);
        SwitchCompat toggle = (SwitchCompat) view;
        data.setConnected(toggle.isChecked());
        // Both objects receive the same state, whether or not they are the same instance.
        item.setConnected(toggle.isChecked());
    }
}
