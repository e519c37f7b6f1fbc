/*
 * Implements DealsAdapter's deal long-click callback for a PointsShopFragment owner; the owner is
 * stored, and every long click is ignored.
 */
package com.jaltaTix;

import com.biz.dataManagement.ItemState;

import app.ui.DealsAdapter;

class TransactionCallbackAdapter implements DealsAdapter.OnDealLongClickListener {
    final PointsShopFragment owner;

    TransactionCallbackAdapter(PointsShopFragment pointsShopFragment) {
        owner = pointsShopFragment;
    }

    @Override
    public void onDealLongClick(ItemState itemStateRed) {
        // long clicks on deals are ignored
    }
}
