/*
 * Click handler that forwards a loyalty item, its row's redeem layout and the bind-time position
 * to the LoyaltyClickListener.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTLoyaltyObject;

class LoyaltyItemClickListener implements View.OnClickListener {
    final LoyaltyAdapter3.LoyaltyViewHolder holder;
    final LoyaltyAdapter3.LoyaltyClickListener listener;
    final PTLoyaltyObject loyalty;
    final int position;

    LoyaltyItemClickListener(LoyaltyAdapter3.LoyaltyViewHolder holder, LoyaltyAdapter3.LoyaltyClickListener listener, PTLoyaltyObject loyalty, int position) {
        this.holder = holder;
        this.listener = listener;
        this.loyalty = loyalty;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // redeemLayout is read from the holder when clicked; loyalty and position are the values
        // captured at construction.
        this.listener.onLoyaltyClick(this.loyalty, this.holder.redeemLayout, this.position);
    }
}
