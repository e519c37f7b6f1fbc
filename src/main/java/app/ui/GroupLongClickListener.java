/*
 * Forwards a long press on a group row to the long-click callback with the group captured at bind
 * time. The callback must not be null, and the press is always consumed.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.CustomerGroup;

class GroupLongClickListener implements View.OnLongClickListener {
    final GroupListAdapter2.GroupViewHolder holder;
    final GroupListAdapter2.GroupLongClickCallback callback;
    final CustomerGroup group;

    GroupLongClickListener(GroupListAdapter2.GroupViewHolder holder, GroupListAdapter2.GroupLongClickCallback callback, CustomerGroup group) {
        this.holder = holder;
        this.callback = callback;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        this.callback.onGroupLongClick(this.group);
        // Returning true marks the long press as consumed.
        return true;
    }
}
