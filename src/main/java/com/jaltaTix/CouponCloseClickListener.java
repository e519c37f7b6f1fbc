package com.jaltaTix;

import android.view.View;

import com.paptap.pt257911.R;

/**
 * The x button of the winning coupon panel: hides the panel.
 */
class CouponCloseClickListener implements View.OnClickListener {

    final HomeActivity activity;

    CouponCloseClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View cuponCodeLayout = activity.findViewById(R.id.cuponCodeLayout);
        if (cuponCodeLayout != null) {
            cuponCodeLayout.setVisibility(View.GONE);
        }
    }
}
