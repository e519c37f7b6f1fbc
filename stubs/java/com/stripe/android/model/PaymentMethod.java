// Stand-in for the Stripe Android billing library (com.stripe.android): answers unpaid.
package com.stripe.android.model;

public class PaymentMethod {
    public final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }

    public static class BillingDetails {
    }
}
