/*
 * Long-click listener for deals that keeps a reference to its owning fragment but ignores every
 * long click.
 */
package com.jaltaTix;

import com.biz.dataManagement.ItemState;

import app.ui.DealsAdapter;

/**
 * just to satisfy mandatory callback
 */
class EmptyCallback implements DealsAdapter.OnDealLongClickListener {
    final PersonalPointsFragment owner;

    EmptyCallback(PersonalPointsFragment owner){
        this.owner = owner;
    }

    @Override
    public void onDealLongClick(ItemState deal) {}
}
