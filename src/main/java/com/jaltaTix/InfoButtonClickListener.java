/*
 * Forwards a click to redeemLoyaltyCoupon on the fragment tagged Info, which has to be present and
 * be a BizInfoFragment.
 */
package com.jaltaTix;

import android.view.View;

class InfoButtonClickListener implements View.OnClickListener {
    final HomeActivity activity;

    InfoButtonClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ((BizInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("Info")).redeemLoyaltyCoupon(view);
    }
}
