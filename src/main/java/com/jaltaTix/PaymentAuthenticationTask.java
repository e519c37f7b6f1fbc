/*
 * Starts Stripe authentication of a payment intent on the popup, using the current business's
 * publishable key and its Stripe account.
 */
package com.jaltaTix;

import com.biz.dataManagement.BizDataManager;
import com.stripe.android.Stripe;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentAuthenticationTask implements Runnable {
    final ActionPopUp popUp;
    final JSONObject paymentIntent;

    PaymentAuthenticationTask(ActionPopUp actionPopUp, JSONObject jSONObject) {
        popUp = actionPopUp;
        paymentIntent = jSONObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        Stripe stripe = new Stripe(popUp, BizDataManager.currentBiz.getStripePk());
        stripe.setStripeAccount(BizDataManager.currentBiz.getBizStripeAccount());
        try {
            // Only the intent's client_secret is passed; if that key is missing, JSONException is
            // printed and no authentication starts.
            stripe.authenticatePayment(popUp, paymentIntent.getString("client_secret"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
