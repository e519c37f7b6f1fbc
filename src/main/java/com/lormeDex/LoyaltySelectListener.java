/*
 * Long-press handler for loyalty cards whose callback takes no action, so a long press on a card
 * has no effect.
 */
package com.lormeDex;

import app.ui.LoyaltyAdapter3;

import com.biz.dataManagement.PTLoyaltyObject;

class LoyaltySelectListener implements LoyaltyAdapter3.LoyaltyLongClickListener {
    final CustomerLoyaltyFragment fragment;
    LoyaltySelectListener(CustomerLoyaltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoyaltyLongClick(PTLoyaltyObject punchCard) {
    }
}
