/*
 * Tap handler for a customer group row that reports the group, and the position it had when bound,
 * to the action listener of GroupListAdapter. The stored position is not refreshed if rows later
 * move.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.CustomerGroup;

class ListItemClickListener implements View.OnClickListener {
final GroupListAdapter.GroupViewHolder holder;
final GroupListAdapter.GroupActionListener listener;
final CustomerGroup item;
final int position;

ListItemClickListener(GroupListAdapter.GroupViewHolder holder, GroupListAdapter.GroupActionListener listener, CustomerGroup group,
                      int position) {
    this.holder = holder;
    this.listener = listener;
    this.item = group;
    this.position = position;
}

   @Override
   public void onClick(View v) {
       listener.onGroupSelected(item, position);
   }
}
