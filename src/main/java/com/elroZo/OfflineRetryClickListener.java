/*
 * Handles taps on the offline notice's button. It optionally finishes the activity, hides the
 * overlay, and from API 21 puts the accent colour back on the status bar using the window field
 * the overlay call stored.
 */
package com.elroZo;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.paptap.pt257911.R;

class OfflineRetryClickListener implements View.OnClickListener {
    final BaseMarketFragment fragment;
    final boolean finishActivity;
    OfflineRetryClickListener(BaseMarketFragment fragment, boolean finishActivity){
        this.fragment = fragment;
        this.finishActivity = finishActivity;
    }
    @Override
    public void onClick(View view) {
        if(finishActivity)fragment.getActivity().finish();
        fragment.getActivity().findViewById(R.id.noInternetWrapper).setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 21) {
            fragment.window.setStatusBarColor(Color.parseColor(((MarketActivity)fragment.getActivity()).marketData.getAccentColor()));
        }
    }
}
