package app.ui;

import android.view.View;

import com.biz.dataManagement.ItemSummary;

/**
 * Passes a long press on a member row to the callback with the item captured at bind time.
 */
class SubItemLongClickListener implements View.OnLongClickListener {
    final MemberListAdapter.MemberViewHolder holder;
    final MemberListAdapter.MemberLongClickCallback callback;
    final ItemSummary item;

    SubItemLongClickListener(MemberListAdapter.MemberViewHolder holder, MemberListAdapter.MemberLongClickCallback callback, ItemSummary item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        this.callback.onMemberLongClick(this.item);
        // Returning false marks the long press as not consumed.
        return false;
    }
}
