/*
 * Tap handler for a BizListAdapter row. It passes the BBBookingSettings captured at creation to
 * the adapter's BizClickListener, which must not be null because onClick calls it directly.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.BBBookingSettings;

class CustomerClickListener implements View.OnClickListener {
    final BizListAdapter.BizViewHolder owner;
    final BizListAdapter.BizClickListener callback;
    final BBBookingSettings customer;

    CustomerClickListener(BizListAdapter.BizViewHolder owner, BizListAdapter.BizClickListener callback, BBBookingSettings customer) {
        this.owner = owner;
        this.callback = callback;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(customer);
    }
}
