/*
 * Switch handler for a BizListAdapter row: it copies the switch's checked state into the open flag
 * of both the adapter item at the tagged position and the captured settings object.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.biz.dataManagement.BBBookingSettings;

class SwitchToggleListener implements View.OnClickListener {
    final BizListAdapter.BizViewHolder owner;
    final BBBookingSettings customer;

    SwitchToggleListener(BizListAdapter.BizViewHolder owner, BBBookingSettings customer) {
        this.owner = owner;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer row position; a missing tag throws NullPointerException
        // when it is unboxed.
        int position = (int) v.getTag();
        BBBookingSettings item = owner.adapter.items.get(position);
        SwitchCompat myView = (SwitchCompat) v;
        item.setOpen(myView.isChecked());
        customer.setOpen(myView.isChecked());
    }
}
