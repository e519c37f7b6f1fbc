/*
 * Click handler that opens a loyalty info screen in the personal zone pop-up. It packs the loyalty
 * item, its header and the fragment's module and business identifiers into a Bundle, flagged as
 * coming from the personal zone, and passes it to the host's openFragment.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;

import com.biz.dataManagement.PTLoyaltyObject;

class LoyaltyInfoClickListener implements View.OnClickListener {
    final BenefitsTabFragment fragment;
    final PTLoyaltyObject coupon;

    LoyaltyInfoClickListener(BenefitsTabFragment fragment, PTLoyaltyObject coupon) {
        this.fragment = fragment;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Label", this.coupon.getHeader().trim());
        bundle.putString("Layout", "coupon");
        bundle.putString("ms_view_type", "Loyalty_Info");
        bundle.putInt("workingOnLocal", this.fragment.workingOnLocal);
        bundle.putString("modID", this.fragment.modId);
        bundle.putString("biz_id", this.fragment.bizId);
        bundle.putString("biz_num_mod", this.fragment.bizNumMod);
        // The regexes match a literal backslash before a quote, so an escaped \' becomes ' and \"
        // becomes " in the module name.
        bundle.putString("biz_mod_mod_name", this.coupon.getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        bundle.putSerializable("card_data", this.coupon);
        bundle.putBoolean("fromPersonalZone", true);
        ((PersonalZonePopUpActivity) this.fragment.getActivity()).openFragment(bundle, false, true, true);
    }
}
