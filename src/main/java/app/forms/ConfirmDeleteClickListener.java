/*
 * Handles the confirm button of a claim dialog. With a network, it shows a progress dialog on the
 * HomeActivity and asks the PointsShopDialog to claim the item; without one, it shows a
 * no-internet toast. The confirmation dialog is dismissed in both cases.
 */
package app.forms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.ItemState;
import com.jaltaTix.HomeActivity;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class ConfirmDeleteClickListener implements View.OnClickListener {

    final PointsShopDialog shopDialog;
    final AlertDialog confirmDelete;
    final ItemState item;

    ConfirmDeleteClickListener(PointsShopDialog pointsShopDialog, ItemState itemState, AlertDialog alertDialog) {
        this.shopDialog = pointsShopDialog;
        this.item = itemState;
        this.confirmDelete = alertDialog;
    }

    @Override
    public void onClick(View arg0) {
        if (AppUtils.isNetworkAvailable(this.shopDialog.activity)) {
            // A new progress dialog replaces the activity's dialog only when that dialog exists
            // and is hidden, so a null loadingDialog shows nothing. The activity must be a
            // HomeActivity, or the cast throws.
            if (((HomeActivity) this.shopDialog.activity).loadingDialog != null && !((HomeActivity) this.shopDialog.activity).loadingDialog.isShowing()) {
            	((HomeActivity) this.shopDialog.activity).loadingDialog = ProgressDialog.show(this.shopDialog.activity, "", this.shopDialog.activity.getResources().getString(R.string.menu_label_26), true, false);
            }
            this.shopDialog.claim(this.item);
        } else {
            AppUtils.showToast(this.shopDialog.activity, (ViewGroup) this.shopDialog.activity.findViewById(R.id.custom_toast_layout_id), this.shopDialog.activity.getResources().getString(R.string.no_internet), "error");
        }
        this.confirmDelete.dismiss();
    }
}
