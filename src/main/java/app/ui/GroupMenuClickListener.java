/*
 * Opens a popup menu of group actions anchored at a row's options icon and routes item clicks to a
 * GroupMenuListener built from this listener's group and position. The connect item is hidden when
 * BizDataParser.hasPermission("users") returns true.
 */
package app.ui;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import app.forms.BizDataParser;
import com.biz.dataManagement.CustomerGroup;
import com.paptap.pt257911.R;

class GroupMenuClickListener implements View.OnClickListener {
    final GroupListAdapter.GroupViewHolder holder;
    final CustomerGroup group;
    final int position;

    GroupMenuClickListener(GroupListAdapter.GroupViewHolder holder, CustomerGroup group, int position) {
        this.holder = holder;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        PopupMenu popup = new PopupMenu(holder.adapter.activity, holder.optionsView, Gravity.END);
        popup.inflate(R.menu.groups_actions);
        GroupMenuListener mClickListener = new GroupMenuListener(this);
        popup.setOnMenuItemClickListener(mClickListener);
        MenuItem connectCustomerGroupItem = popup.getMenu().findItem(R.id.menuConnect);
        if (BizDataParser.hasPermission("users")) {
            connectCustomerGroupItem.setVisible(false);

        }
        // The cast relies on appcompat's PopupMenu menu being a MenuBuilder. The helper forces
        // item icons to show and aligns the menu to the end edge, which a plain popup.show() does
        // not do.
        MenuPopupHelper menuHelper = new MenuPopupHelper(
                holder.adapter.activity,
                (MenuBuilder) popup.getMenu(), holder.optionsView);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }
}
