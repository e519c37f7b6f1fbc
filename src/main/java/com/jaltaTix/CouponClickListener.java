/*
 * Click listener that opens one coupon's detail screen inside the personal-zone popup activity,
 * passing its header, ids and the serialized coupon in a bundle.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;

import com.biz.dataManagement.PTLoyaltyObject;

class CouponClickListener implements View.OnClickListener {
    final PTLoyaltyObject coupon;
    final BenefitsTabFragment fragment;

    CouponClickListener(BenefitsTabFragment fragment, PTLoyaltyObject coupon) {
        this.fragment = fragment;
        this.coupon = coupon;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Label", this.coupon.getHeader().trim());
        bundle.putString("Layout", "coupon");
        bundle.putString("ms_view_type", "Info");
        bundle.putInt("workingOnLocal", this.fragment.workingOnLocal);
        bundle.putString("modID", "26");
        // This empty value is overwritten below because a second putString on the same key
        // replaces it.
        bundle.putString("biz_mod_mod_name", "");
        bundle.putString("ms_level_no", "2");
        bundle.putString("md_parent", String.valueOf(this.coupon.getExternalId2()));
        bundle.putString("biz_id", this.coupon.getBizid());
        bundle.putString("biz_num_mod", "0");
        // Escaped quotes in the header are unescaped. For example, the text Tom\'s deal becomes
        // Tom's deal, and \" becomes ".
        bundle.putString("biz_mod_mod_name", this.coupon.getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        bundle.putSerializable("coupon_data", this.coupon);
        bundle.putBoolean("fromPersonalZone", true);
        ((PersonalZonePopUpActivity) this.fragment.getActivity()).openFragment(bundle, false, true, true);
    }
}
