/*
 * Opens a loyalty card's info screen in HomeActivity when LoyaltyAdapter2 reports a clicked item.
 * The module, business and module-number ids come from the host fragment rather than from the
 * current business.
 */
package com.jaltaTix;

import android.os.Bundle;

import app.ui.LoyaltyAdapter2;

import com.biz.dataManagement.PTLoyaltyObject;

class LoyaltyInfoCallback implements LoyaltyAdapter2.LoyaltyClickListener {

    final LoyaltyFragment host;

    LoyaltyInfoCallback(LoyaltyFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(PTLoyaltyObject item) {
        Bundle arguments = new Bundle();

        arguments.putString("Label", item.getHeader().trim());
        arguments.putString("Layout", "coupon");
        arguments.putString("ms_view_type", "Info");
        arguments.putInt("workingOnLocal", host.workingOnLocal);

        arguments.putString("modID", host.modId);
        arguments.putString("biz_id", host.bizId);
        arguments.putString("biz_num_mod", host.bizNumMod);
        // Removes backslash escapes from quotes, so Joe\'s becomes Joe's.
        arguments.putString("biz_mod_mod_name", item.getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        arguments.putString("ms_level_no", "2");
        // The card id is turned into a string to serve as the parent id.
        arguments.putString("md_parent", "" + item.getCardId());
        arguments.putSerializable("card_data", item);

        ((HomeActivity) host.getActivity()).openFragment(arguments);
    }
}
