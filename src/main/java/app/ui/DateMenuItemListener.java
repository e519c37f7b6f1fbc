/*
 * Handles the popup menu for one class date, reaching the date, its position, the callback and the
 * shared adapter through the holder. Hiding or showing is refused with an error toast while the
 * date has any items. Otherwise the date's visibility flips locally, the overlay, menu item, date
 * and index are stored on the adapter, progress shows and the update is sent. Connecting opens the
 * participants fragment, editing reports "editDate", and deleting asks for confirmation before
 * handing over to ConfirmDeleteListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.lormeDex.MyApp;
import com.biz.dataManagement.BizModule;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import app.forms.ApiClient;

class DateMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final PopupMenu popupMenu;
    final ClassDateMenuListener holder;

    DateMenuItemListener(ClassDateMenuListener extendedHolder, PopupMenu popupMenu) {
        holder = extendedHolder;
        this.popupMenu = popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuSetVisiblty:

                if (holder.classDate.getItems().size() > 0) {
                    AppUtils.showToast(holder.listenerHost.adapter.activity,
                            (ViewGroup) holder.listenerHost.adapter.activity.findViewById(R.id.custom_toast_layout_id),
                            holder.listenerHost.adapter.activity.getResources().getString(R.string.cant_hide_class_date_with_participants),
                            "error");
                } else {
                    BizModule date = holder.classDate;
                    // The flag is flipped before the request is sent, so the local date already
                    // holds the new value while the request is pending.
                    date.setVisible(!date.isVisible());
                    holder.listenerHost.adapter.layout = holder.listenerHost.invisibleLayout;
                    // Index 3 is the fourth entry, so the popup menu must have at least four
                    // items.
                    holder.listenerHost.adapter.menuItem = popupMenu.getMenu().getItem(3);
                    holder.listenerHost.adapter.selectedDate = holder.classDate;
                    holder.listenerHost.adapter.selectedIndex = holder.position;
                    ((MyApp) holder.listenerHost.adapter.activity).showProgress("");
                    // The adapter is passed to the API call along with the SKU from MyApp.appData,
                    // so the activity must be a MyApp.
                    ApiClient.updateDateVisibility(holder.listenerHost.adapter, holder.classDate, ((MyApp) holder.listenerHost.adapter.activity).appData.getSku());
                }
                break;

            case R.id.menuConnect:
                Bundle bundle = new Bundle();
                bundle.putString("title", holder.listenerHost.adapter.activity.getResources().getString(R.string.manage_participants));
                // The date travels as a Serializable, which BizModule must remain for the fragment
                // to receive it.
                bundle.putSerializable("date_data", holder.classDate);
                ((MyApp) holder.listenerHost.adapter.activity).showFragment("CustomersDateFragment", true, bundle, true);
                // This case does not update selectedDate, so the callback gets whichever date the
                // adapter last stored, with an empty action string.
                holder.callback.onActionResult(holder.listenerHost.adapter.selectedDate, holder.position, "");
                break;

            case R.id.menuEdit:
                holder.listenerHost.adapter.selectedDate = holder.classDate;
                holder.callback.onActionResult(holder.listenerHost.adapter.selectedDate, holder.position, "editDate");
                break;

            case R.id.menuDelete:
                holder.listenerHost.adapter.selectedDate = holder.classDate;
                holder.listenerHost.adapter.selectedIndex = holder.position;

                // Both dialogs use the same ConfirmDeleteListener and differ only in title and
                // message. Choosing no only closes the dialog.
                if (holder.listenerHost.adapter.selectedDate.getItems().size() > 0) {
                    new AlertDialog.Builder(holder.listenerHost.adapter.activity)
                            .setTitle(holder.listenerHost.adapter.activity.getResources().getString(R.string.delete_class))
                            .setMessage(holder.listenerHost.adapter.activity.getResources().getString(R.string.delete_date_with_participants))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this))
                            .setNegativeButton(android.R.string.no, null).show();
                } else {
                    new AlertDialog.Builder(holder.listenerHost.adapter.activity)
                            .setTitle(holder.listenerHost.adapter.activity.getResources().getString(R.string.delete_date))
                            .setMessage(holder.listenerHost.adapter.activity.getResources().getString(R.string.confirm_delete_date))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this))
                            .setNegativeButton(android.R.string.no, null).show();
                }
                break;
        }
        // Every menu item returns false here, marking the click as not handled.
        return false;
    }
}
