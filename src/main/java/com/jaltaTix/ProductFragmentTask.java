/*
 * Handles a tap on a points-shop deal. It stores the deal's status value on the fragment as its
 * cost, asks signed-out users to sign up, and refuses with a toast when the balance is short.
 * Otherwise it opens PointsShopDialog with the fragment as callback.
 */
package com.jaltaTix;

import android.view.ViewGroup;

import app.forms.PointsShopDialog;
import app.ui.DealsAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ItemState;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class ProductFragmentTask implements DealsAdapter.OnDealClickListener {
    final PointsShopFragment owner;

    ProductFragmentTask(PointsShopFragment pointsShopFragment) {
        this.owner = pointsShopFragment;
    }

    @Override
    public void onDealClick(ItemState itemState) {
        // This is stored before the login check, so selectedIndex changes even when the flow stops
        // there.
        this.owner.selectedIndex = itemState.getStatus();
        if (!AppUtils.isLoggedIn()) {
            ((HomeActivity) this.owner.getActivity()).showSignupRequiredDialog();
            return;
        }
        PointsShopFragment pointsShopFragment = this.owner;
        // A balance that would drop below zero is refused. A remainder of zero or more opens the
        // purchase dialog.
        if (pointsShopFragment.pointsBalance - pointsShopFragment.selectedIndex < 0) {
            // A balance of 50 against a cost of 80 leaves -30 and lands here, while a cost of 50
            // would open the dialog.
            AppUtils.showToast(pointsShopFragment.getActivity(), (ViewGroup) this.owner.getActivity().findViewById(R.id.custom_toast_layout_id), this.owner.getResources().getString(R.string.not_enough_points), "error", false);
            return;
        }
        PointsShopDialog pointsShopDialogFragment = new PointsShopDialog();
        pointsShopDialogFragment.showWithCallback(this.owner.getActivity(), itemState, this.owner);
    }
}
