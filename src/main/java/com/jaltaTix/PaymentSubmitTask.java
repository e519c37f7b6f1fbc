/*
 * Builds and submits a customer order for an ActionPopUp when run. It starts from the popup's
 * order JSON and, unless the method is cash, adds payment references from the popup's last payment
 * response. It then adds the order, customer and business ids and the device country, sends the
 * order and clears the cart benefits.
 */
package com.jaltaTix;

import android.view.ViewGroup;

import app.forms.BizAdminApi;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import AppConfig.JsonUtils;

import devTools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

 class PaymentSubmitTask implements Runnable {
    final ActionPopUp popUp;

    PaymentSubmitTask(ActionPopUp actionPopUp) {
        this.popUp = actionPopUp;
    }

    @Override
    public void run() {
        // JSON errors are caught by the inner block and logged. Any exception, JSON or not,
        // shows the communication-error toast and dismisses the progress dialog.
        try {
            try {
                JSONObject order = popUp.buildOrderJson();
                // Cash orders carry no capture code, processor reference or payment token.
                if (!popUp.orderObject.getPaymentMethodType().equals("Cash")) {
                    // Each reference is read from lastResponse.responseObject, and a missing key
                    // gives an empty string rather than an error.
                    order.put("captureCode", ((JSONObject) popUp.lastResponse.get("responseObject")).has("captureCode") ? ((JSONObject) popUp.lastResponse.get("responseObject")).get("captureCode").toString() : "");
                    order.put("processorReferenceId", ((JSONObject) popUp.lastResponse.get("responseObject")).has("authorizationCode") ? ((JSONObject) popUp.lastResponse.get("responseObject")).get("authorizationCode").toString() : "");
                    // PayPal takes its token from reconciliationId, while every other non-cash
                    // method uses the token kept on the popup.
                    if (popUp.orderObject.getPaymentMethodType().equals("PayPal")) {
                        order.put("paymentMethodToken", ((JSONObject) popUp.lastResponse.get("responseObject")).has("reconciliationId") ? ((JSONObject) popUp.lastResponse.get("responseObject")).get("reconciliationId").toString() : "");
                    } else {
                        order.put("paymentMethodToken", popUp.paymentMethodToken);
                    }
                }
                order.put("orderId", popUp.orderId);
                String country = "";
                // From API 24 (N) the country comes from the first configured locale; older
                // versions read the single deprecated locale field.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    country = popUp.getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    country = popUp.getResources().getConfiguration().locale.getCountry();
                }

                JSONObject address = new JSONObject();

                order.put("customerID", popUp.customerId);
                order.put("bizid", BizDataManager.currentBiz.getBizid());
                // The dialog is shown only after the order is fully built, so a failure while
                // building it never shows the dialog.
                popUp.showProgressDialog("");
                BizAdminApi.submitCustomerOrder(popUp, JsonUtils.toRequestString(JsonUtils.buildOrderRequest(order, country, "", "")));
                // Cart benefits are deleted as soon as submitCustomerOrder returns.
                BizAdminApi.deleteCartBenefits(popUp.getCartTable());
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(popUp, (ViewGroup) popUp.findViewById(R.id.custom_toast_layout_id), popUp.getResources().getString(R.string.comunication_error), "error", false);
                popUp.hideProgressDialog();
            }
        } catch (Exception e) {
            AppUtils.showToast(popUp, (ViewGroup) popUp.findViewById(R.id.custom_toast_layout_id), popUp.getResources().getString(R.string.comunication_error), "error", false);
            popUp.hideProgressDialog();
        }
    }
}
