/*
 * Long-press handler for a BizListAdapter row; it hands the captured BBBookingSettings to the
 * adapter's BizLongClickListener.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.BBBookingSettings;

class CustomerLongClickListener implements View.OnLongClickListener {
    final BizListAdapter.BizViewHolder owner;
    final BizListAdapter.BizLongClickListener callback;
    final BBBookingSettings customer;

    CustomerLongClickListener(BizListAdapter.BizViewHolder owner, BizListAdapter.BizLongClickListener callback, BBBookingSettings customer) {
        this.owner = owner;
        this.callback = callback;
        this.customer = customer;
    }

    @Override
    public boolean onLongClick(View v) {
        callback.onItemLongClick(customer);
        // Returning false leaves the long press unconsumed, so Android can also deliver the normal
        // click when the finger lifts.
        return false;
    }
}
