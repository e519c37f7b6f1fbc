/*
 * Handles the order list's request for more rows. It appends a null placeholder row and then asks
 * BizAdminApi for the next page of orders, using the REQUEST_MORE_ORDERS code.
 */
package com.lormeDex;

import app.forms.BizAdminApi;
import app.ui.OrderAdapter;

class LoadMoreListener2 implements OrderAdapter.LoadMoreCallback {

    final OrdersFragment fragment;

    LoadMoreListener2(OrdersFragment ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onLoadMore() {
        // The null entry takes the last position as a loading row until more data arrives.
        fragment.orders.add(null);
        fragment.ordersAdapter.notifyItemInserted(fragment.orders.size() - 1);

        // go get more data
        BizAdminApi adminApi = new BizAdminApi(fragment.getActivity(), fragment);
        // size() - 1 is the count of real orders before the placeholder. For example, with 20
        // orders the placeholder sits at index 20 and the offset passed is 20.
        adminApi.loadOrdersList(fragment.orders.size() - 1, OrdersFragment.REQUEST_MORE_ORDERS);

    }

}
