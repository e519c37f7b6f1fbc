/*
 * On a switch click, copies the switch's checked state into two places: the adapter's customer at
 * the position stored in the view's tag, and the item bound to this listener.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.biz.dataManagement.RecordItem;

class SwitchClickListener implements View.OnClickListener {
    final CustomerListAdapter.CustomerViewHolder holder;
    final RecordItem item;

    SwitchClickListener(CustomerListAdapter.CustomerViewHolder holder, RecordItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index into holder.adapter.customers; a missing tag fails the
        // unboxing and throws.
        int pos = (Integer) v.getTag();
        RecordItem model = holder.adapter.customers.get(pos);
        SwitchCompat switchCompat = (SwitchCompat) v;
        model.setActive(switchCompat.isChecked());
        item.setActive(switchCompat.isChecked());
    }
}
