/*
 * Forwards a tap on a customer row to the CustomerClickListener, passing the RecordItem captured
 * when this listener was created.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.RecordItem;

class ItemClickListener2 implements View.OnClickListener {
    final CustomerListAdapter.CustomerViewHolder owner;
    final CustomerListAdapter.CustomerClickListener callback;
    /**
     * Final, so each rebinding of a row needs a new listener to report a different item.
     */
    final RecordItem item;

    ItemClickListener2(CustomerListAdapter.CustomerViewHolder holder, CustomerListAdapter.CustomerClickListener clickListener, RecordItem record) {
        owner = holder;
        callback = clickListener;
        item = record;
    }

    @Override
    public void onClick(View v) {
        callback.onCustomerClick(item);
    }
}
