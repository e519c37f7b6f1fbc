package app.ui;

import android.view.View;

import com.biz.dataManagement.ItemSummary;

/**
 * Passes a click on a member row to the callback with the ItemSummary captured at bind time.
 */
class SubItemClickListener implements View.OnClickListener {
    final MemberListAdapter.MemberViewHolder holder;
    final MemberListAdapter.MemberClickCallback callback;
    final ItemSummary item;

    SubItemClickListener(MemberListAdapter.MemberViewHolder holder, MemberListAdapter.MemberClickCallback callback, ItemSummary item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.callback.onMemberClick(this.item);
    }
}
