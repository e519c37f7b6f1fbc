/*
 * Click handler for an order row that reports a "details" action through
 * OrderAdapter.OrderActionCallback with the order and position captured at construction.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTOrderObject;

class DetailsClickListener implements View.OnClickListener {
    final OrderAdapter.OrderViewHolder owner;
    final OrderAdapter.OrderActionCallback listener;
    final PTOrderObject order;
    final int position;

    /**
     * The position is fixed when the listener is created and is passed unchanged on every click.
     */
    DetailsClickListener(OrderAdapter.OrderViewHolder owner, OrderAdapter.OrderActionCallback listener, PTOrderObject order, int position) {
        this.owner = owner;
        this.listener = listener;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onOrderAction(order, position, "details");
    }
}
