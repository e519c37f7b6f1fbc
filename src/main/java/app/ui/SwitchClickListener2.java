/*
 * Copies a switch's checked state into the group at the position stored in the view's tag, and
 * into the group given at construction.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.biz.dataManagement.CustomerGroup;

class SwitchClickListener2 implements View.OnClickListener {
    final GroupListAdapter2.GroupViewHolder holder;
    final CustomerGroup listener;
    SwitchClickListener2(GroupListAdapter2.GroupViewHolder holder, CustomerGroup group) {
        this.holder = holder;
        listener = group;
    }
    @Override
    public void onClick(View view) {
        // The tag must be an Integer position and the view a SwitchCompat, or the cast fails.
        int position = (int) view.getTag();
        CustomerGroup item = holder.adapter.groups.get(position);
        SwitchCompat switchButton = ((SwitchCompat) view);
        item.setSelected(switchButton.isChecked());
        listener.setSelected(switchButton.isChecked());
    }
}
