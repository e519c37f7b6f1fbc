/*
 * Forwards a long press on a loyalty card row to the adapter's LoyaltyLongClickListener, along
 * with the card bound to that row.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTLoyaltyObject;

class LoyaltyLongClickListener implements View.OnLongClickListener {
    final LoyaltyAdapter2.LoyaltyViewHolder holder;
    final LoyaltyAdapter2.LoyaltyLongClickListener listener;
    final PTLoyaltyObject loyalty;
    LoyaltyLongClickListener(LoyaltyAdapter2.LoyaltyViewHolder holder, LoyaltyAdapter2.LoyaltyLongClickListener listener, PTLoyaltyObject loyalty) {
        this.holder = holder;
        this.listener = listener;
        this.loyalty = loyalty;
    }
    @Override
    public boolean onLongClick(View view) {
        listener.onLongClick(loyalty);
        // False leaves the press unconsumed, so the row's tap listener can still run on release.
        return false;
    }
}
