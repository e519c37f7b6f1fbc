/*
 * Forwards a click on a group row to the group click callback, passing the customer group captured
 * when the listener was built; the click itself never uses the stored holder.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.CustomerGroup;

class ActionClickListener2 implements View.OnClickListener {
    final GroupListAdapter2.GroupViewHolder holder;
    final GroupListAdapter2.GroupClickCallback handler;
    final CustomerGroup item;

    ActionClickListener2(GroupListAdapter2.GroupViewHolder holder, GroupListAdapter2.GroupClickCallback handler, CustomerGroup item) {

        this.holder = holder;
        this.handler = handler;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        handler.onGroupClick(item);
    }
}
