/*
 * Long-click handler for coupon rows; it keeps the coupons fragment but ignores every long press.
 */
package com.jaltaTix;

import app.ui.CouponListAdapter;

import com.biz.dataManagement.PTCouponObject;

class CouponSelectListener implements CouponListAdapter.CouponLongClickListener {
    final CouponsFragment fragment;

    CouponSelectListener(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    public void onCouponLongClicked(PTCouponObject coupon) {
    }
}
