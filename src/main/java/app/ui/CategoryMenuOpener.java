/*
 * Opens the action menu for a category row, anchored at the row's avatar view and aligned to its
 * end edge. Menu picks go to a CategoryMenuListener, which keeps this opener so it can reach the
 * row, the category and the position.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.Category;
import com.paptap.pt257911.R;

class CategoryMenuOpener implements  View.OnClickListener {
    final MemberListAdapter.MemberViewHolder holder;
    final Category category;
    final int position;

    CategoryMenuOpener(MemberListAdapter.MemberViewHolder holder, Category category, int position) {
        this.holder = holder;
        this.category = category;
        this.position = position;
    }

    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.holder.adapter.activity, this.holder.avatarView, Gravity.END);
        popupMenu.inflate(R.menu.category_actions);
        popupMenu.setOnMenuItemClickListener(new CategoryMenuListener(this));
        // helper popup so the menu icons are shown
        MenuPopupHelper popup = new MenuPopupHelper(this.holder.adapter.activity, (MenuBuilder) popupMenu.getMenu(), this.holder.avatarView);
        // The helper displays PopupMenu's own menu, so picks still reach the listener set above,
        // even though popupMenu.show() is not called.
        popup.setForceShowIcon(true);
        popup.setGravity(Gravity.END);
        popup.show();
    }
}
