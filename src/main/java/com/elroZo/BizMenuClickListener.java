/*
 * Opens the favorites actions popup next to a business row's options button when that button is
 * tapped. It keeps the row's holder, item, position and action listener so the menu item listener,
 * which receives this object, can report the chosen action for the right item.
 */
package com.elroZo;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;

class BizMenuClickListener implements View.OnClickListener {
    final BizAdapter.OnBizActionListener listener;
    final Restaurant biz;
    final BizAdapter.BizViewHolder holder;
    final int position;

    BizMenuClickListener(final BizAdapter.BizViewHolder holder,
                         final BizAdapter.OnBizActionListener listener,
                         final Restaurant biz,
                         final int position) {
        this.holder = holder;
        this.listener = listener;
        this.biz = biz;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final PopupMenu popup = new PopupMenu(holder.adapter.activity, holder.optionsView, Gravity.END);
        popup.inflate(R.menu.favorites_actions);
        popup.setOnMenuItemClickListener(new AppMenuItemListener(this));
        final MenuBuilder option = (MenuBuilder) popup.getMenu();
        // The popup's menu is shown through MenuPopupHelper, anchored to the options view and
        // using the activity of the holder's owning adapter.
        final MenuPopupHelper helper = new MenuPopupHelper(holder.adapter.activity, option, holder.optionsView);
        helper.show();
    }
}
