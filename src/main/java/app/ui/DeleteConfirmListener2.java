/*
 * Handles the Yes button of the delete dialog opened by OverflowMenuItemListener. It records on
 * ItemListAdapter which item is being deleted, shows a progress indicator and sends the delete
 * request through ApiClient.
 */
package app.ui;

import android.content.DialogInterface;

import com.lormeDex.MyApp;

import app.forms.ApiClient;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final OverflowMenuItemListener menuListener;
    DeleteConfirmListener2(OverflowMenuItemListener listener) {
        menuListener = listener;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The item and its index are stored before the request starts. The request itself sends
        // only the item's count value. The activity must be a MyApp for the progress call.
        menuListener.holder.holder.adapter.selectedItem = menuListener.holder.coupon;
        menuListener.holder.holder.adapter.selectedIndex = menuListener.holder.position;
        ((MyApp) menuListener.holder.holder.adapter.activity).showProgress("");
        ApiClient api = new ApiClient(menuListener.holder.holder.adapter.activity, menuListener.holder.holder.adapter);
        api.deleteService(menuListener.holder.coupon.getCount());
    }
}
