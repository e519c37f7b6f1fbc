package app.ui;

import android.view.View;

import com.biz.dataManagement.RecordItem;

class ItemLongClickListener2 implements View.OnLongClickListener {
    final CustomerListAdapter.CustomerViewHolder owner;
    final CustomerListAdapter.CustomerLongClickListener callback;
    final RecordItem item;

    ItemLongClickListener2(CustomerListAdapter.CustomerViewHolder holder, CustomerListAdapter.CustomerLongClickListener longClickListener, RecordItem record) {
        owner = holder;
        callback = longClickListener;
        item = record;
    }

    @Override
    public boolean onLongClick(View v) {
        callback.onCustomerLongClick(item);
        // Returning false leaves the long press unconsumed, so the row's normal click can still
        // fire when the finger lifts.
        return false;
    }
}
