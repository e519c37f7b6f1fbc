/*
 * Fetches the rating for the bundle's biz_id through ApiClient and sets it on the main activity's
 * rating bar. A missing or unparsable value, or a failed request, is only logged and leaves the
 * bar unchanged.
 */
package com.market;

import android.annotation.SuppressLint;
import android.os.Bundle;

import devTools.ApiClient;

class RatingLoader implements Runnable
{
    final Main mainActivity;
    final Bundle bundle;

    RatingLoader(Main activity, Bundle bundle)
    {
        this.mainActivity = activity;
        this.bundle = bundle;
    }

    @Override
    @SuppressLint("FloatMath")
    public void run() {
        try
        {
            this.mainActivity.ratingBar.setRating(Float.parseFloat(ApiClient.getBizRating(this.bundle.getString("biz_id"), this.mainActivity)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
