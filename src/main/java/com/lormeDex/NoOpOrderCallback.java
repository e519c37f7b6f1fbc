/*
 * Supplies the order adapter with a click handler that does nothing, so tapping an order row
 * itself triggers no action.
 */
package com.lormeDex;

import app.ui.OrderAdapter;
import com.biz.dataManagement.PTOrderObject;

class NoOpOrderCallback implements OrderAdapter.OrderClickCallback {

    final OrdersFragment fragment;

    NoOpOrderCallback(OrdersFragment ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onOrderClick(PTOrderObject order) {
    }

}
