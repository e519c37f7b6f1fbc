package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.biz.dataManagement.Category;

/**
 * Copies a switch's checked state into a category's selected flag.
 */
class CategoryToggleListener implements View.OnClickListener {
    final NamedToggleAdapter.NamedToggleViewHolder host;
    final Category item;

    CategoryToggleListener(NamedToggleAdapter.NamedToggleViewHolder holder, Category category) {
        host = holder;
        item = category;
    }
    @Override
    public void onClick(View view) {
        // The tag must be an Integer index into host.adapter.items. The bound item is updated as
        // well.
        int index = (Integer) view.getTag();
        Category data = host.adapter.items.get(index);
        SwitchCompat toggle = (SwitchCompat) view;
        data.setSelected(toggle.isChecked());
        item.setSelected(toggle.isChecked());
    }
}
