/*
 * Acts on the item chosen from a service row's overflow menu. Edit and Connect open a fragment
 * through the MyApp activity, passing a title and the row's item as "service_data", while Delete
 * asks for confirmation first. The row data is read through the OverflowMenuClickListener that
 * created this listener.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

class OverflowMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OverflowMenuClickListener holder;
    OverflowMenuItemListener(OverflowMenuClickListener clickListener) {
        holder = clickListener;
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menuEdit:
                Bundle editArg = new Bundle();
                editArg.putString("title", holder.holder.adapter.activity.getResources().getString(R.string.edit_service));
                // putSerializable accepts this only because EmployeeListData is Serializable.
                editArg.putSerializable("service_data", holder.coupon);
                ((MyApp) holder.holder.adapter.activity).showFragment("EditServiceFragment", true, editArg);
                break;
            case R.id.menuConnect:
                Bundle empArg = new Bundle();
                empArg.putString("title", holder.holder.adapter.activity.getResources().getString(R.string.connect_employee));
                empArg.putSerializable("service_data", holder.coupon);
                ((MyApp) holder.holder.adapter.activity).showFragment("ServiceEmployeeFragment", true, empArg);
                break;
            case R.id.menuDelete:
                // Nothing is deleted here. Yes hands over to DeleteConfirmListener2, and No has no
                // listener, so it only closes the dialog.
                new AlertDialog.Builder(holder.holder.adapter.activity)
                        .setTitle(holder.holder.adapter.activity.getResources().getString(R.string.delete_service))
                        .setMessage(holder.holder.adapter.activity.getResources().getString(R.string.confirm_delete_service))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DeleteConfirmListener2(this))
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            default:
                break;
        }
        // False is returned for every item, whether it was handled or not.
        return false;
    }
}
