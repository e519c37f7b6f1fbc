/*
 * Click handler for the registration screen: it shows a progress dialog and loads the current
 * business's customer data, passing the result code and data straight to the activity's onResult.
 */
package com.jaltaTix;

import android.view.View;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;

 class ClientRegistrationClickListener implements View.OnClickListener {
    final ClientRegistrationActivity activity;

    ClientRegistrationClickListener(ClientRegistrationActivity clientRegistrationActivity) {
        activity = clientRegistrationActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showProgressDialog("");
        ClientRegistrationActivity clientRegistrationActivity = activity;
        BizDataHelper.loadCustomer((http_code, server_data) -> clientRegistrationActivity.onResult(http_code, server_data), BizDataManager.currentBiz.getBizid(), activity.getClass().getSimpleName(), false);
    }
}
