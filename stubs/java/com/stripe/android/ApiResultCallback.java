// Stand-in for the Stripe Android billing library (com.stripe.android): answers unpaid.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
