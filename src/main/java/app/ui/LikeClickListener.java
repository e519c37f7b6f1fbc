package app.ui;

import android.view.View;

import com.lormeDex.MyApp;
import com.biz.dataManagement.EmployeeListData;
import app.forms.ApiClient;

/**
 * Records the clicked row on the adapter before the request starts, so the adapter can update that
 * row when the response arrives.
 */
class LikeClickListener implements View.OnClickListener {
    final EmployeeListAdapter.ItemViewHolder holder;
    final EmployeeListData item;
    final int position;

    LikeClickListener(EmployeeListAdapter.ItemViewHolder holder, EmployeeListData item, int position) {

        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.listAdapter.selectedItem = item;
        holder.listAdapter.selectedIndex = position;
        holder.listAdapter.activeIcon = holder.activeToggleIcon;
        holder.listAdapter.rowLayout = holder.contentLayout;
        ((MyApp) holder.listAdapter.activity).showProgress("");
        // Asks for the opposite of the current state. Active items are sent "off" and inactive
        // ones "on".
        new ApiClient(holder.listAdapter.activity, holder.listAdapter).updateStatus(item.getCount(), item.isActive() ? "off" : "on");
    }
}
