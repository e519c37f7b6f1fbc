/*
 * Closes the no-internet overlay and, from API 21, restores the market accent colour to the status
 * bar. When built with finishActivity, it first finishes the activity. It reads the fragment's
 * window field, which the overlay method set.
 */
package com.elroZo;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.paptap.pt257911.R;

class NoInternetClickListener implements View.OnClickListener {
    final BaseMarketFragment fragment;
    final boolean finishActivity;
    NoInternetClickListener(BaseMarketFragment fragment, boolean finishActivity) {
        this.fragment = fragment;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(View v) {
        if (finishActivity) fragment.getActivity().finish();
        fragment.getActivity().findViewById(R.id.noInternetWrapper).setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 21) {
            fragment.window.setStatusBarColor(Color.parseColor(((MarketActivity) fragment.getActivity()).marketData.getAccentColor()));
        }
    }
}
