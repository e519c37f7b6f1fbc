/*
 * Opens an order row's action menu at the row's options button, aligned to its end edge. Picks are
 * routed to an OrderMenuListener, which reads this opener's callback, order and position to report
 * the chosen action.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.PTOrderObject;
import com.paptap.pt257911.R;

class OrderMenuOpener implements View.OnClickListener
{
    final OrderAdapter.OrderViewHolder holder;
    final OrderAdapter.OrderActionCallback callback;
    final PTOrderObject order;
    final int position;

    OrderMenuOpener(OrderAdapter.OrderViewHolder holder, OrderAdapter.OrderActionCallback callback, PTOrderObject order, int position)
    {
        this.holder = holder;
        this.callback = callback;
        this.order = order;
        this.position = position;
    }

    public void onClick(View view)
    {
        PopupMenu popupMenu = new PopupMenu(this.holder.adapter.activity, this.holder.optionsButton, Gravity.END);
        popupMenu.inflate(R.menu.order_actions);
        popupMenu.setOnMenuItemClickListener(new OrderMenuListener(this));
        // helper popup so the menu icons are shown
        MenuPopupHelper popup = new MenuPopupHelper(this.holder.adapter.activity, (MenuBuilder) popupMenu.getMenu(), this.holder.optionsButton);
        // The helper displays PopupMenu's own menu, so item clicks still reach the listener set
        // above, even though popupMenu.show() is not called.
        popup.setForceShowIcon(true);
        popup.setGravity(Gravity.END);
        popup.show();
    }
}
