/*
 * Long-press handler that passes the bound loyalty item to the LoyaltyLongClickListener.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTLoyaltyObject;

class LoyaltyLongClickListener2 implements View.OnLongClickListener {
    final LoyaltyAdapter3.LoyaltyViewHolder holder;
    final LoyaltyAdapter3.LoyaltyLongClickListener listener;
    final PTLoyaltyObject loyalty;


    LoyaltyLongClickListener2(LoyaltyAdapter3.LoyaltyViewHolder holder, LoyaltyAdapter3.LoyaltyLongClickListener listener, PTLoyaltyObject loyalty) {
        this.holder = holder;
        this.listener = listener;
        this.loyalty = loyalty;
    }

    @Override
    public boolean onLongClick(View v) {
        this.listener.onLoyaltyLongClick(this.loyalty);
        // Returning false leaves the long press unconsumed, so the view may still fire its
        // ordinary click when the touch is released.
        return false;
    }
}
