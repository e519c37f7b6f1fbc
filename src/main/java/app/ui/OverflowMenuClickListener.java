/*
 * Opens the overflow menu of a service row in ItemListAdapter, anchored at the end edge of the
 * row's options button. Choices go to OverflowMenuItemListener, which reads the item and position
 * kept here.
 */
package app.ui;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.EmployeeListData;
import com.paptap.pt257911.R;

import app.forms.BizDataParser;

class OverflowMenuClickListener implements View.OnClickListener {
    final ItemListAdapter.ItemViewHolder holder;
    final EmployeeListData coupon;
    final int position;
    OverflowMenuClickListener(ItemListAdapter.ItemViewHolder holder, EmployeeListData item, int position) {
        this.holder = holder;
        coupon = item;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(holder.adapter.activity, holder.optionsButton, Gravity.END);
        popup.inflate(R.menu.service_actions);
        popup.setOnMenuItemClickListener(new OverflowMenuItemListener(this));
        MenuItem connect = popup.getMenu().findItem(R.id.menuConnect);
        // The Connect entry is hidden when hasPermission("employees") returns true and shown
        // otherwise.
        if (BizDataParser.hasPermission("employees")) {
            connect.setVisible(false);
        }
        // show the menu through a helper so the item icons are displayed
        MenuPopupHelper menuHelper = new MenuPopupHelper(holder.adapter.activity, (MenuBuilder) popup.getMenu(), holder.optionsButton);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }
}
