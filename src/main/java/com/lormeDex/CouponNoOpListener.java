/*
 * Coupon long-click listener that ignores every long click; it keeps the preview fragment but
 * never reads it.
 */
package com.lormeDex;

import app.ui.CouponAdapter;
import com.biz.dataManagement.PTCouponObject;

class CouponNoOpListener implements CouponAdapter.CouponLongClickListener {
    final CustomerPreviewFragment fragment;

    CouponNoOpListener(CustomerPreviewFragment customerPreviewFragment) {
        this.fragment = customerPreviewFragment;
    }

    @Override
    public void onLongClick(PTCouponObject coupon) {
    }
}
