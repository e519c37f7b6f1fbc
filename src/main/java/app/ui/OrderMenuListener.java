/*
 * Maps a pick in an order's popup menu to an action string for the order callback. The payment
 * item sends "payment_edit", the shipping item sends "edit", and any other id does nothing.
 */
package app.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.paptap.pt257911.R;

class OrderMenuListener implements PopupMenu.OnMenuItemClickListener
{
    final OrderMenuOpener opener;

    OrderMenuListener(OrderMenuOpener opener)
    {
        this.opener = opener;
    }

    public boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menuPayment:
                this.opener.callback.onOrderAction(this.opener.order, this.opener.position, "payment_edit");
                break;

            case R.id.menuShiping:
                this.opener.callback.onOrderAction(this.opener.order, this.opener.position, "edit");
                break;
        }
        // Returns false for every item, handled or not.
        return false;
    }
}
