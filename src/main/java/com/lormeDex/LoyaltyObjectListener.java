/*
 * Long-click listener for loyalty objects in CustomerPreviewFragment; a long click does nothing.
 */
package com.lormeDex;

import app.ui.LoyaltyAdapter3;
import com.biz.dataManagement.PTLoyaltyObject;

class LoyaltyObjectListener implements LoyaltyAdapter3.LoyaltyLongClickListener {
    final CustomerPreviewFragment owner;

    LoyaltyObjectListener(CustomerPreviewFragment customerPreviewFragment) {
        owner = customerPreviewFragment;
    }

    @Override
    public void onLoyaltyLongClick(PTLoyaltyObject customData) {
    }
}
