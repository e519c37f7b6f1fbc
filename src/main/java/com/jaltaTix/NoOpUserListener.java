package com.jaltaTix;

import app.ui.DealsAdapter;
import com.biz.dataManagement.ItemState;

/**
 * Taps on points-history rows do nothing; the callback is mandatory for the adapter.
 */
class NoOpUserListener implements DealsAdapter.OnDealClickListener {
    final PersonalPointsFragment owner;

    NoOpUserListener(PersonalPointsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDealClick(ItemState deal) {
    }
}
