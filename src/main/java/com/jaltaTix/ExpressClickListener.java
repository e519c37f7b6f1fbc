/*
 * Click handler for express purchases that stops with an alert if the business does not accept
 * payments, or with a toast if more than one group is selected. Otherwise it builds categories or
 * adds attributes to the cart.
 */
package com.jaltaTix;

import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class ExpressClickListener implements View.OnClickListener {
    final DetailFragment page;

    ExpressClickListener(DetailFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Set before the checks, so the express table stays selected even when the click is then
        // rejected.
        page.cartTable = "tbl_express";
        if (!BizDataManager.currentBiz.isAcceptPayments()) {
            AppUtils.showAlertDialog(page.activity, false, page.getResources().getString(R.string.menu_label_330), page.getResources().getString(R.string.menu_label_9), "", "askForMerchant");
            return;
        }
        if (page.selectedGroups.getItems().size() > 1){
            AppUtils.showToast(page.activity, page.activity.findViewById(R.id.custom_toast_layout_id), page.getResources().getString(R.string.menu_label_393), "error");
            return;
        }
        if (page.currentCoupon.hasCategories()) {
            page.buildCategories();
        }
        else {
            page.addAttributesToCart(view);
        }
    }
}
