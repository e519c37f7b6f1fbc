/*
 * Reports a long press on an order row through OrderClickCallback.onOrderClick with the bound
 * order.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTOrderObject;

class OrderLongClickListener implements View.OnLongClickListener {
    final OrderAdapter.OrderViewHolder owner;
    final OrderAdapter.OrderClickCallback listener;
    final PTOrderObject order;

    OrderLongClickListener(OrderAdapter.OrderViewHolder owner, OrderAdapter.OrderClickCallback listener, PTOrderObject order) {
        this.owner = owner;
        this.listener = listener;
        this.order = order;
    }

    @Override
    public boolean onLongClick(View view) {
        listener.onOrderClick(order);
        // Returning false leaves the long press unconsumed, so the view can still deliver its
        // normal click.
        return false;
    }
}
