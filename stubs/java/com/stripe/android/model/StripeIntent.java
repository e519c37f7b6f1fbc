// Stand-in for the Stripe Android billing library (com.stripe.android): answers unpaid.
package com.stripe.android.model;

public interface StripeIntent {
    enum Status {
        Canceled, Processing, RequiresAction, RequiresConfirmation, RequiresPaymentMethod, Succeeded, RequiresCapture
    }

    String getId();

    Status getStatus();
}
