/*
 * Row click handler for MemberListAdapter that passes the bound Category and position to
 * MemberActionListener.onResult with an empty action string.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.Category;

class ItemClickListener3 implements View.OnClickListener {
    final Category model;
    final int position;
    final MemberListAdapter.MemberViewHolder owner;
    final MemberListAdapter.MemberActionListener listener;

    /**
     * The position is taken at bind time and sent unchanged on each click.
     */
    ItemClickListener3(MemberListAdapter.MemberViewHolder owner, MemberListAdapter.MemberActionListener listener, Category model, int position) {
        this.owner = owner;
        this.listener = listener;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onResult(model, position, "");
    }
}
