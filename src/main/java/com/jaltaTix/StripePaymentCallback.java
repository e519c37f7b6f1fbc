/*
 * Handles the result of creating a Stripe payment method for the action pop-up. On success, it
 * saves the method id on the activity and builds the order JSON. It adds the method id and
 * business id, picks the device country code, and submits the order, sending the server reply to
 * the activity's onResult. On error, it hides the progress dialog and shows the exception message
 * as a toast.
 */
package com.jaltaTix;

import android.os.Build;
import android.view.ViewGroup;

import app.forms.BizAdminApi;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.model.PaymentMethod;

import devTools.AppUtils;

import AppConfig.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class StripePaymentCallback implements ApiResultCallback<PaymentMethod> {
    final ActionPopUp activity;

    StripePaymentCallback(ActionPopUp actionPopUp) {
        this.activity = actionPopUp;
    }

    @Override
    public void onSuccess(PaymentMethod paymentMethod) {
        try {
            // The id is kept on the activity as well as sent, so later steps there can refer to
            // the same payment method.
            this.activity.paymentMethodId = paymentMethod.id;
            JSONObject x = this.activity.buildOrderJson();
            // Only payment_method_id carries a value; stripe_token and pay_intent_id are sent as
            // empty strings.
            x.put("stripe_token", "");
            x.put("payment_method_id", paymentMethod.id);
            x.put("pay_intent_id", "");
            x.put("bizid", BizDataManager.currentBiz.getBizid());
            String countryCode;
            // API 24 and above reads the first entry of the locale list; older versions use the
            // single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                countryCode = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
            } else {
                countryCode = activity.getResources().getConfiguration().locale.getCountry();
            }
            BizAdminApi.submitStripeCustomerOrder((requestCode, response) -> this.activity.onResult(requestCode, response), JsonUtils.buildOrderRequest(x, countryCode, "", "").toString());
        } catch (JSONException e) {
            // A JSON failure is only logged here, so the order is not submitted and the progress
            // dialog is not hidden on this path.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Exception e) {
        this.activity.hideProgressDialog();
        AppUtils.showToast(this.activity,
                (ViewGroup) this.activity.findViewById(R.id.custom_toast_layout_id),
                e.getLocalizedMessage(),
                "error");
    }
}
