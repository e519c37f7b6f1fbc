/*
 * The host field picks the path in onClick. When it is non-null, only local selected flags change.
 * When it is null, the row's state is stored on the adapter and a status request is sent.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lormeDex.MyApp;
import app.forms.BizAdminApi;
import com.biz.dataManagement.Category;

/**
 * Active switch of a category row. In the category list (MemberListAdapter) it asks the server to
 * flip the category's state; in the named toggle list it copies a switch's checked state into a
 * category's selected flag.
 */
class CategoryToggleListener implements  View.OnClickListener {
    /**
     * Set only by the list constructor. The toggle constructor leaves holder null and position -1.
     */
    final MemberListAdapter.MemberViewHolder holder;
    final Category category;
    final int position;
    /**
     * Non-null only in toggle-list mode, where item and category are the same object.
     */
    final NamedToggleAdapter.NamedToggleViewHolder host;
    final Category item;

    CategoryToggleListener(MemberListAdapter.MemberViewHolder holder, Category category, int position) {
        this.holder = holder;
        this.category = category;
        this.position = position;
        this.host = null;
        this.item = null;
    }

    CategoryToggleListener(NamedToggleAdapter.NamedToggleViewHolder holder, Category category) {
        host = holder;
        item = category;
        this.holder = null;
        this.category = category;
        this.position = -1;
    }

    public void onClick(View view) {
        if (host != null) {
            // The switch's tag must hold its Integer index into the adapter's items, or the
            // unboxing or the cast fails.
            int index = (Integer) view.getTag();
            Category data = host.adapter.items.get(index);
            SwitchCompat toggle = (SwitchCompat) view;
            data.setSelected(toggle.isChecked());
            item.setSelected(toggle.isChecked());
            return;
        }
        // Before the request, the adapter records the row's category, position, status icon and
        // content layout, and that same adapter is handed to BizAdminApi. The request sends the
        // opposite of the current flag: a selected category is sent "off" and an unselected one
        // "on".
        this.holder.adapter.selected = category;
        this.holder.adapter.selectedPosition = position;
        this.holder.adapter.statusIcon = this.holder.activeIcon;
        this.holder.adapter.itemLayout = this.holder.contentLayout;
        ((MyApp)this.holder.adapter.activity).showProgress("");
        (new BizAdminApi(this.holder.adapter.activity, this.holder.adapter)).setCategoryStatus(this.category.getId(), this.category.isSelected() ? "off" : "on");
    }
}
