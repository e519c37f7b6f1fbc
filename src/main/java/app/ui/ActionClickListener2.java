package app.ui;

import android.view.View;

import com.biz.dataManagement.CustomerGroup;

/**
 * Passes the group bound to this row to the callback on every click. The clicked view itself is
 * ignored.
 */
class ActionClickListener2 implements View.OnClickListener {
    final CustomerGroupAdapter.GroupViewHolder holder;
    final CustomerGroupAdapter.GroupClickCallback handler;
    final CustomerGroup item;

    ActionClickListener2(CustomerGroupAdapter.GroupViewHolder holder, CustomerGroupAdapter.GroupClickCallback handler, CustomerGroup item) {

        this.holder = holder;
        this.handler = handler;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        handler.onGroupClick(item);
    }
}
