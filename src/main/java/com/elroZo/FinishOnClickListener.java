/*
 * On click, hides the activity's no-internet overlay. When the listener was built with the flag
 * set to true, it also finishes the activity.
 */
package com.elroZo;

import android.view.View;

import com.paptap.pt257911.R;

class FinishOnClickListener implements View.OnClickListener {
    final MarketActivity activity;
    final boolean finishOnClose;

    FinishOnClickListener(MarketActivity marketActivity, boolean flag) {
        activity = marketActivity;
        finishOnClose = flag;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.noInternetWrapper).setVisibility(View.GONE);

        if(finishOnClose)
            activity.finish();
    }

    }
