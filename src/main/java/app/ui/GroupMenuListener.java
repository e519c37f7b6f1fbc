/*
 * Handles the group row's popup menu. Edit and connect open a named fragment through the activity,
 * passing a title and the group as "group_data". Delete builds a confirmation dialog whose yes
 * button hands this listener to DeleteGroupListener, which reaches the group and the adapter
 * through it.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

import app.forms.GroupAdminController;

class GroupMenuListener implements PopupMenu.OnMenuItemClickListener {
    final GroupMenuClickListener holder;

    GroupMenuListener(GroupMenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuEdit:
                Bundle argsE = new Bundle();
                // The adapter's activity has to be a MyApp for the cast in the next step, or the
                // edit and connect items throw.
                argsE.putString("title", holder.holder.adapter.activity.getResources().getString(R.string.edit_group));
                argsE.putSerializable("group_data", holder.group);
                ((MyApp) holder.holder.adapter.activity).showFragment("EditGroupFragment", true, argsE);
                break;
            case R.id.menuConnect:
                Bundle args = new Bundle();
                args.putString("title", holder.holder.adapter.activity.getResources().getString(R.string.connect_customers));
                args.putSerializable("group_data", holder.group);
                ((MyApp) holder.holder.adapter.activity).showFragment("CustomersGroupFragment", true, args);
                break;
            case R.id.menuDelete:
                // The customer warning is added after a blank line only when countSelected reports
                // at least one customer; otherwise the plain confirmation is shown.
                int nrC = new GroupAdminController().countSelected(holder.group.getCustomers());
                String message = holder.holder.adapter.activity.getResources().getString(R.string.confirm_delete_group);
                if (nrC > 0) message = String.format("%s\n\n%s", message, holder.holder.adapter.activity.getResources().getString(R.string.contains_customers));
                new AlertDialog.Builder(holder.holder.adapter.activity)
                        .setTitle(holder.holder.adapter.activity.getResources().getString(R.string.delete_group)).setMessage(message)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DeleteGroupListener(this))
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            default:
                break;
        }
        return false;
    }
}
