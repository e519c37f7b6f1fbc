/*
 * Handles the Delete and Visible entries of a loyalty card's popup menu, reaching the card,
 * position, holder and adapter through the LoyaltyMenuClickListener that opened it. Delete is
 * refused with an error toast while the card has active customers; otherwise a yes/no dialog
 * passes a confirmed delete to DeleteConfirmListener. Visible stores the card, position, anchor
 * view and first menu item on the adapter, shows progress and sends a hide or show request.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

import app.forms.LoyaltyRewardsManager;
import devTools.AppUtils;

class RewardMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final LoyaltyMenuClickListener parent;
    final PopupMenu popup;
    final View anchorView;

    RewardMenuItemListener(LoyaltyMenuClickListener parent, PopupMenu popup, View anchorView) {
        this.parent = parent;
        this.popup = popup;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The visibility branch uses this manager; a confirmed delete builds its own in
        // DeleteConfirmListener.
        LoyaltyRewardsManager loyaltyRewardsManager = new LoyaltyRewardsManager(parent.holder.adapter.activity, parent.holder.adapter);
        switch (item.getItemId()) {
            case R.id.menuDelete:
                // cards that still have active customers can't be deleted
                if (this.parent.loyaltyObject.getActiveCustomers() > 0){
                    AppUtils.showToast(parent.holder.adapter.activity,(ViewGroup) anchorView.findViewById(R.id.custom_toast_layout_id), parent.holder.adapter.activity.getResources().getString(R.string.cant_delete_reward),"error",false);
                }else{
                    new AlertDialog.Builder(parent.holder.adapter.activity)
                            .setTitle(parent.holder.adapter.activity.getResources().getString(R.string.delete_reward_card))
                            .setMessage(parent.holder.adapter.activity.getResources().getString(R.string.confirm_delete_reward))
                            .setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this))
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                break;
            case R.id.menuVisible:
                this.parent.holder.adapter.selectedObject = this.parent.loyaltyObject;
                this.parent.holder.adapter.selectedPosition = this.parent.position;
                parent.holder.adapter.menuAnchorView = this.parent.holder.invisibleLayout;
                // The popup's first entry is kept on the adapter together with the card's
                // invisibleLayout as the anchor.
                this.parent.holder.adapter.menuItem = popup.getMenu().getItem(0);
                ((MyApp) parent.holder.adapter.activity).showProgress("");
                // The flag is the opposite of the current state: a visible card sends "0" and a
                // hidden one sends "1".
                loyaltyRewardsManager.hideReward(this.parent.loyaltyObject.getCardId(), this.parent.loyaltyObject.isVisible() ? "0" : "1");
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
