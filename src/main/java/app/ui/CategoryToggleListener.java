package app.ui;

import android.view.View;

import com.lormeDex.MyApp;
import app.forms.BizAdminApi;
import com.biz.dataManagement.Category;

class CategoryToggleListener implements  View.OnClickListener {
    final MemberListAdapter.MemberViewHolder holder;
    final Category category;
    final int position;

    CategoryToggleListener(MemberListAdapter.MemberViewHolder holder, Category category, int position) {
        this.holder = holder;
        this.category = category;
        this.position = position;
    }

    public void onClick(View view) {
        // Sends the opposite of the current state: "off" for a selected category and "on"
        // otherwise. These adapter fields are set before the request, because BizAdminApi receives
        // the adapter. The activity must be a MyApp.
        this.holder.adapter.selected = category;
        this.holder.adapter.selectedPosition = position;
        this.holder.adapter.statusIcon = this.holder.activeIcon;
        this.holder.adapter.itemLayout = this.holder.contentLayout;
        ((MyApp)this.holder.adapter.activity).showProgress("");
        (new BizAdminApi(this.holder.adapter.activity, this.holder.adapter)).setCategoryStatus(this.category.getId(), this.category.isSelected() ? "off" : "on");
    }
}
