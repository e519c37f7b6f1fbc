// Stand-in for the Stripe Android billing library (com.stripe.android): answers unpaid; nothing
// here turns it paid, only the tests' own code can (testing.Billing, by reflection).
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.model.Token;

/**
 * No card is ever charged. Every request is declined unless a test's own code sets {@code paid}.
 */
public class Stripe {

    /** Request code of the payment authentication result. */
    public static final int PAYMENT_REQUEST_CODE = 50000;

    private static volatile boolean paid = false;
    private static int counter = 0;

    private final Context context;
    private final String publishableKey;
    private String stripeAccountId;

    public Stripe(Context context, String publishableKey) {
        this.context = context;
        this.publishableKey = publishableKey;
    }

    public static boolean isPaid() {
        return paid;
    }

    public void setStripeAccount(String stripeAccountId) {
        this.stripeAccountId = stripeAccountId;
    }

    public void createPaymentMethod(PaymentMethodCreateParams params, ApiResultCallback<PaymentMethod> callback) {
        if (paid) {
            callback.onSuccess(new PaymentMethod(nextId("pm")));
        } else {
            callback.onError(new Exception("Your card was declined."));
        }
    }

    public void createToken(Card card, TokenCallback callback) {
        if (paid) {
            callback.onSuccess(new Token(nextId("tok")));
        } else {
            callback.onError(new Exception("Your card was declined."));
        }
    }

    /** No authentication screen exists here; the outcome is given by onPaymentResult. */
    public void authenticatePayment(Activity activity, String clientSecret) {
    }

    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE) {
            return false;
        }
        StripeIntent.Status status = paid ? StripeIntent.Status.RequiresConfirmation : StripeIntent.Status.RequiresPaymentMethod;
        callback.onSuccess(new PaymentIntentResult(new PaymentIntent(nextId("pi"), status)));
        return true;
    }

    private static synchronized String nextId(String prefix) {
        counter++;
        return prefix + "_standin_" + counter;
    }
}
