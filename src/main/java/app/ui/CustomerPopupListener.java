/*
 * Opens the customer actions popup for one CustomerListAdapter row, anchored at the row's options
 * button and aligned to its end edge. Menu clicks go to CustomerMenuItemListener, which gets this
 * listener for the customer and holder, and the tapped view for snackbars.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.RecordItem;
import com.paptap.pt257911.R;

import app.forms.BizDataParser;

class CustomerPopupListener implements View.OnClickListener {
    final CustomerListAdapter.CustomerViewHolder holder;
    final RecordItem customer;

    CustomerPopupListener(CustomerListAdapter.CustomerViewHolder holder, RecordItem customer) {
        this.holder = holder;
        this.customer = customer;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(final View v) {
        PopupMenu customerPopup = new PopupMenu(holder.adapter.activity, holder.optionsButton, Gravity.END);
        customerPopup.inflate(R.menu.customer_actions);
        customerPopup.setOnMenuItemClickListener(new CustomerMenuItemListener(this, v));

        MenuItem myMessage = customerPopup.getMenu().findItem(R.id.menuChat);
        if (BizDataParser.hasPermission("chat"))
            myMessage.setVisible(false);
        // show the menu through a helper so the item icons are displayed
        Menu menuHelper = customerPopup.getMenu();
        // MenuBuilder and MenuPopupHelper are restricted AppCompat classes, hence the
        // RestrictedApi suppression; the cast holds because a PopupMenu's menu is a MenuBuilder.
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(holder.adapter.activity,(MenuBuilder) menuHelper,holder.optionsButton);
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.setGravity(Gravity.END);
        // Only the helper is shown; customerPopup.show() is never called.
        menuPopupHelper.show();
    }
}
