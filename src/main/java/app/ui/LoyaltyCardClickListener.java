/*
 * Forwards a tap on a loyalty card row to the adapter's LoyaltyClickListener, passing the loyalty
 * object captured when the row was bound.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTLoyaltyObject;

class LoyaltyCardClickListener implements View.OnClickListener {
    final LoyaltyAdapter2.LoyaltyViewHolder holder;
    final LoyaltyAdapter2.LoyaltyClickListener listener;
    final PTLoyaltyObject loyalty;
    LoyaltyCardClickListener(LoyaltyAdapter2.LoyaltyViewHolder holder, LoyaltyAdapter2.LoyaltyClickListener listener, PTLoyaltyObject loyalty) {
        this.holder = holder;
        this.listener = listener;
        this.loyalty = loyalty;
    }
    @Override
    public void onClick(View view) {
        listener.onClick(loyalty);
    }
}
