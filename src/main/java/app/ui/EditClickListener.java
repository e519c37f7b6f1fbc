/*
 * Tap handler for a loyalty card's edit control. It reports the card and the position captured at
 * creation to the adapter's LoyaltyActionListener, with the action string "edit".
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTLoyaltyObject;

class EditClickListener implements View.OnClickListener {
    final LoyaltyAdapter.LoyaltyViewHolder owner;
    final LoyaltyAdapter.LoyaltyActionListener listener;
    final PTLoyaltyObject loyaltyObject;
    final int position;

    EditClickListener(LoyaltyAdapter.LoyaltyViewHolder owner, LoyaltyAdapter.LoyaltyActionListener listener, PTLoyaltyObject loyaltyObject, int position) {
        this.owner = owner;
        this.listener = listener;
        this.loyaltyObject = loyaltyObject;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onActionResult(loyaltyObject, position, "edit");
    }
}
