/*
 * Handles a tap on a row's active toggle. It records the tapped item, its index, its toggle icon
 * and its row layout on the list adapter, shows a progress indicator, and then asks the API client
 * to change the item's status. The adapter is passed to the client as well.
 */
package app.ui;

import android.view.View;

import com.lormeDex.MyApp;
import com.biz.dataManagement.EmployeeListData;
import app.forms.ApiClient;

class LikeClickListener implements View.OnClickListener {
    final ItemListAdapter.ItemViewHolder holder;
    final EmployeeListData item;
    final int position;

    LikeClickListener(ItemListAdapter.ItemViewHolder holder, EmployeeListData item, int position) {

        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectedItem = item;
        holder.adapter.selectedIndex = position;
        holder.adapter.activeIcon = holder.activeToggleIcon;
        holder.adapter.rowLayout = holder.contentLayout;
        ((MyApp) holder.adapter.activity).showProgress("");
        // The requested state is the opposite of the current one: "off" for an active item and
        // "on" otherwise.
        new ApiClient(holder.adapter.activity, holder.adapter).updateStatus(item.getCount(), item.isActive() ? "off" : "on");
    }
}
