/*
 * Runs when the delete dialog is confirmed. It records the group and its row index on the group
 * adapter, then asks a GroupAdminController built with that adapter to delete the group by id.
 */
package app.ui;

import android.content.DialogInterface;

import app.forms.GroupAdminController;

class DeleteGroupListener implements DialogInterface.OnClickListener {
    final GroupMenuListener holder;
    DeleteGroupListener(GroupMenuListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.holder.holder.adapter.selectedGroup=holder.holder.group;
        holder.holder.holder.adapter.selectedIndex=holder.holder.position;
        new GroupAdminController(holder.holder.holder.adapter.activity,holder.holder.holder.adapter).deleteGroup(holder.holder.group.getId());
    }
}
