/*
 * Opens a coupon's info screen inside PersonalZonePopUpActivity when its view is clicked. The
 * argument Bundle is built from the coupon, the owner's workingOnLocal flag and the current
 * business id.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTLoyaltyObject;

class CouponClickListener2 implements View.OnClickListener {

    final PTLoyaltyObject coupon;
    final BenefitsTabFragment owner;
    CouponClickListener2(BenefitsTabFragment owner, PTLoyaltyObject copyOfCoupon) {
        this.owner = owner;
        this.coupon = copyOfCoupon;
    }

    @Override
    public void onClick(View v) {

        Bundle arguments = new Bundle();
        arguments.putString("Label", coupon.getHeader().trim());
        arguments.putString("Layout", "coupon");
        arguments.putString("ms_view_type", "Info");
        arguments.putInt("workingOnLocal", owner.workingOnLocal);

        // The module id is fixed at "6" instead of being read from the owner.
        arguments.putString("modID", "6");
        // This empty value is overwritten by the second put of the same key below.
        arguments.putString("biz_mod_mod_name", "");
        arguments.putString("ms_level_no", "2");
        // The coupon's second external id serves as the parent id.
        arguments.putString("md_parent", String.valueOf(coupon.getExternalId2()));

        arguments.putString("biz_id", BizDataManager.currentBiz.getBizid());
        arguments.putString("biz_num_mod", "0");
        // Unescapes backslash-quoted quotes, so Joe\'s becomes Joe's.
        arguments.putString("biz_mod_mod_name", coupon.getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

        // The whole coupon is passed along as a Serializable for the opened screen.
        arguments.putSerializable("coupon_data", coupon);
        arguments.putBoolean("fromPersonalZone", true);
        ((PersonalZonePopUpActivity)owner.getActivity()).openFragment(arguments, false, true, true);
    }
}
