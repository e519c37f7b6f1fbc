/*
 * Supplies the loyalty adapter with a long-click handler that does nothing, so long presses on a
 * customer's loyalty cards have no effect.
 */
package com.lormeDex;

import app.ui.LoyaltyAdapter3;
import com.biz.dataManagement.PTLoyaltyObject;

class NoOpPunchCallback implements LoyaltyAdapter3.LoyaltyLongClickListener {

    final CustomerPreviewFragment fragment;

    NoOpPunchCallback(CustomerPreviewFragment ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onLoyaltyLongClick(PTLoyaltyObject loyaltyObject) {
    }

}
