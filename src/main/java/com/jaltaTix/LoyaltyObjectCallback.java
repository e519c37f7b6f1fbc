/*
 * Long-press listener for loyalty list items; it keeps a reference to its LoyaltyFragment but does
 * nothing when an item is pressed.
 */
package com.jaltaTix;

import com.biz.dataManagement.PTLoyaltyObject;

import app.ui.LoyaltyAdapter2;

class LoyaltyObjectCallback implements LoyaltyAdapter2.LoyaltyLongClickListener {

    final LoyaltyFragment owner;

    LoyaltyObjectCallback(LoyaltyFragment loyaltyFragment) {
        owner = loyaltyFragment;
    }

    @Override
    public void onLongClick(PTLoyaltyObject loyaltyObject) {
    }
}
