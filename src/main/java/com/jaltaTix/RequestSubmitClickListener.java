/*
 * Click listener that submits the fragment's order as a request, or explains that the business
 * cannot take it.
 */
package com.jaltaTix;

import android.view.View;

import app.forms.BizAdminApi;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class RequestSubmitClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    RequestSubmitClickListener(BaseListFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    public void onClick(View view) {
        if (BizDataManager.currentBiz.isAcceptPayments()) {
            // With payments accepted, deleteProductById is called with -1 before the loop. Each
            // product of the order is then saved to tbl_request in list order, and the order is
            // submitted last.
            BizAdminApi.deleteProductById("tbl_request", -1L);
            for (int i = 0; i < this.fragment.order.getProducts().size(); i++) {
                BizAdminApi.saveProduct((PTProductObject) this.fragment.order.getProducts().get(i), "tbl_request");
            }
            this.fragment.submitRequest("tbl_request", this.fragment.order);
            return;
        }
        // Without payments, no data is written, and an alert tagged "askForMerchant" is shown
        // instead.
        AppUtils.showAlertDialog(this.fragment.activity, false, this.fragment.getResources().getString(R.string.menu_label_330), this.fragment.getResources().getString(R.string.menu_label_9), "", "askForMerchant");
    }
}
