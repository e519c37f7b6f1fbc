/*
 * Turns a popup-menu choice into a business action. The chosen item id picks "open", "restore" or
 * "uninstall", and that string is sent to the wrapped BizMenuClickListener's listener together
 * with its stored biz and position.
 */
package com.elroZo;

import android.view.MenuItem;

import com.paptap.pt257911.R;

class AppMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {


    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menuOpen) {
            menuListener.listener.onBizAction(menuListener.biz, menuListener.position, "open");
        } else if (itemId == R.id.menuRestoreIcon) {
            menuListener.listener.onBizAction(menuListener.biz, menuListener.position, "restore");
        } else if (itemId == R.id.menuUninstall) {
            menuListener.listener.onBizAction(menuListener.biz, menuListener.position, "uninstall");
        }
        // Unknown item ids make no call, and false is returned whichever item was chosen.
        return false;
    }

    AppMenuItemListener(BizMenuClickListener menuClickListener) {
        menuListener = menuClickListener;
    }

    final BizMenuClickListener menuListener;
}
