/*
 * Receives Stripe's result for an ActionPopUp payment. When the intent still requires
 * confirmation, it rebuilds the popup's order JSON, adds the payment method, intent id and
 * business id, and submits it with the device country through BizAdminApi, whose reply goes to
 * popUp.onResult. Any other status or an error hides the progress dialog and shows an alert.
 */
package com.jaltaTix;

import android.app.AlertDialog;
import android.os.Build;

import androidx.annotation.NonNull;

import app.forms.BizAdminApi;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

import AppConfig.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class StripePaymentCallback2 implements ApiResultCallback<PaymentIntentResult> {

    final ActionPopUp popUp;

    StripePaymentCallback2(ActionPopUp pp) {
        popUp = pp;
    }

    @Override
    public void onSuccess(@NonNull PaymentIntentResult result) {

        final PaymentIntent paymentIntent = result.getIntent();

        StripeIntent.Status status = paymentIntent.getStatus();

        // Only RequiresConfirmation submits the order; every other status, including succeeded,
        // takes the alert branch.
        if (StripeIntent.Status.RequiresConfirmation == status) {

            try {

                JSONObject payObtions = popUp.buildOrderJson();
                payObtions.put("stripe_token", "");
                payObtions.put("payment_method_id", popUp.paymentMethodId);
                payObtions.put("pay_intent_id", result.getIntent().getId());
                payObtions.put("bizid", BizDataManager.currentBiz.getBizid());

                // API 24 and later read the country of the first configured locale; older versions
                // use the single locale field.
                String country = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? popUp.getResources().getConfiguration().getLocales().get(0).getCountry() : popUp.getResources().getConfiguration().locale.getCountry();

                ActionPopUp actionPopUp = popUp;
                BizAdminApi.submitStripeCustomerOrder((jsonObject, success) -> actionPopUp.onResult(jsonObject,success), JsonUtils.buildOrderRequest(payObtions, country, "", "").toString());

            }catch (JSONException e){
                // On a JSON failure the progress dialog is hidden so it does not stay on screen,
                // but no alert is shown.
                popUp.hideProgressDialog();
                e.printStackTrace();

            }


        } else {

            popUp.hideProgressDialog();

            AlertDialog.Builder builder = new AlertDialog.Builder(popUp);
            builder.setMessage(popUp.getResources().getString(R.string.no_authentication))
                    .setNegativeButton(popUp.getResources().getString(R.string.menu_label_9), new CancelDialogListener2(this));

            AlertDialog dialog = builder.create();
            dialog.show();

        }

    }


    @Override
    public void onError(@NonNull Exception e) {

        popUp.hideProgressDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(popUp);
        // The exception's localized message is shown, with a menu_label_9 button handled by
        // CancelDialogListener2.
        builder.setMessage(e.getLocalizedMessage())
                .setNegativeButton(popUp.getResources().getString(R.string.menu_label_9), new CancelDialogListener2(this));

        AlertDialog dialog = builder.create();
        dialog.show();

    }



}
