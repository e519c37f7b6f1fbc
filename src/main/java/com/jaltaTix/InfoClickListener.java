/*
 * Forwards a click to the fragment tagged "Info", casting it to BizInfoFragment and passing the
 * clicked view to its loyalty coupon redemption.
 */
package com.jaltaTix;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final HomeActivity activity;

    InfoClickListener(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        BizInfoFragment infoFragment = (BizInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("Info");
        infoFragment.redeemLoyaltyCoupon(v);
    }
}
