/*
 * Passes a row click in ItemListAdapter to its ItemActionListener. It sends the item, the position
 * captured at bind time, and an empty string as the third argument.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.EmployeeListData;

class PositionClickListener implements View.OnClickListener {
    final ItemListAdapter.ItemViewHolder holder;
    final ItemListAdapter.ItemActionListener listener;
    final EmployeeListData item;
    final int position;
    PositionClickListener(ItemListAdapter.ItemViewHolder holder, ItemListAdapter.ItemActionListener listener, EmployeeListData item, int position) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        listener.onActionResult(item, position, "");
    }
}
