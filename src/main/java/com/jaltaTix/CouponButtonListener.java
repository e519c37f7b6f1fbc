/*
 * Click handler for a coupon button. When the fragment's current coupon has a positive limit, it
 * shows a progress dialog and asks CouponParser to fetch that coupon; otherwise it hands the click
 * to the fragment's purchaseCoupon.
 */
package com.jaltaTix;

import android.view.View;

import app.forms.CouponParser;

import com.biz.dataManagement.PTCouponObject;

import devTools.AppUtils;

import java.io.UnsupportedEncodingException;

class CouponButtonListener implements View.OnClickListener {
    final BizInfoFragment fragment;

    CouponButtonListener(BizInfoFragment bizInfoFragment) {
        this.fragment = bizInfoFragment;
    }

    @Override
    public void onClick(View view) {
        // A limit of zero or below goes straight to purchaseCoupon(view).
        if (((PTCouponObject) this.fragment.currentCoupon).getLimit() > 0) {
            // With no network the click ends silently, with no dialog and no message.
            if (AppUtils.isNetworkAvailable(this.fragment.activity)) {
                try {
                    ((HomeActivity) this.fragment.getActivity()).showProgressDialog("");
                    // The coupon's numeric record id is sent as a string along with the fragment's
                    // bizId and this class's simple name; an UnsupportedEncodingException is
                    // printed and the click ends.
                    CouponParser.fetchCoupon(this.fragment, String.valueOf(((PTCouponObject) this.fragment.currentCoupon).getRecordId()), this.fragment.bizId, false, getClass().getSimpleName());
                    return;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        this.fragment.purchaseCoupon(view);
    }
}
