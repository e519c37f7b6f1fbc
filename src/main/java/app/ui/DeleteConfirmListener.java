/*
 * Runs when the user confirms deleting a loyalty reward card in the dialog built by
 * RewardMenuItemListener. Through parent.parent it stores the card and its position on the adapter
 * before starting the request, shows a progress indicator, and asks a new LoyaltyRewardsManager to
 * delete the card by id.
 */
package app.ui;

import android.content.DialogInterface;

import com.lormeDex.MyApp;

import app.forms.LoyaltyRewardsManager;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final RewardMenuItemListener parent;

    DeleteConfirmListener(RewardMenuItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.parent.holder.adapter.selectedObject = this.parent.parent.loyaltyObject;
        this.parent.parent.holder.adapter.selectedPosition = this.parent.parent.position;
        ((MyApp) parent.parent.holder.adapter.activity).showProgress("");
        LoyaltyRewardsManager loyaltyRewardsManager = new LoyaltyRewardsManager(parent.parent.holder.adapter.activity, parent.parent.holder.adapter);
        loyaltyRewardsManager.deleteReward(this.parent.parent.loyaltyObject.getCardId());
    }
}
