/*
 * Opens a coupon's detail screen when a coupon is tapped, handing its header, record id and the
 * owning fragment's ids to HomeActivity in a Bundle.
 */
package com.jaltaTix;

import android.os.Bundle;

import app.ui.CouponListAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTCouponObject;

class CouponSelectCallback implements CouponListAdapter.CouponClickListener {
    final CouponsFragment owner;

    CouponSelectCallback(CouponsFragment couponsFragment) {
        owner = couponsFragment;
    }

    @Override // app.ui.CouponListAdapter.CouponClickListener
    public void onCouponClicked(PTCouponObject couponData) {
        Bundle args = new Bundle();
        // getHeader must not return null, since trim is called on it here and again below.
        args.putString("Label", couponData.getHeader().trim());
        args.putString("Layout", "coupon");
        args.putString("ms_view_type", "Info");
        args.putInt("workingOnLocal", owner.workingOnLocal);
        args.putString("modID", owner.modId);
        args.putString("biz_id", owner.bizId);
        args.putString("biz_num_mod", owner.bizNumMod);
        args.putString("ms_level_no", "2");
        // Concatenating with an empty string turns the numeric record id into text.
        args.putString("md_parent", "" + couponData.getRecordId());
        args.putString("biz_mod_mod_name", couponData.getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        args.putSerializable("coupon_data", couponData);
        // The coupon goes both into the Bundle and into BizDataManager before the fragment opens.
        BizDataManager.setCouponData(couponData);
        ((HomeActivity) owner.getActivity()).openFragment(args);
    }
}
