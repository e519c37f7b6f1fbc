/*
 * Opens a wish-list item through the hosting PersonalZonePopUpActivity when the item is tapped.
 * The item's business id, module id, title and level are copied into a new argument bundle,
 * together with fixed values for level 2, the Info view type and the personal-zone and wish-list
 * flags.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;

import com.biz.dataManagement.WishListObject;

class WishListItemClickListener implements View.OnClickListener {
    final WishListFragment fragment;
    final WishListObject item;

    WishListItemClickListener(WishListFragment fragment, WishListObject item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment has no activity, so the tap is ignored; an attached fragment must be
        // hosted by PersonalZonePopUpActivity for the cast below.
        if (this.fragment.getActivity() != null) {
            Bundle args = new Bundle();
            args.putString("biz_id", String.valueOf(this.item.getBizId()));
            args.putString("biz_num_mod", "1");
            args.putString("modID", String.valueOf(this.item.getModId()));
            args.putString("biz_mod_mod_name", String.valueOf(this.item.getTitle()));
            args.putString("ms_level_no", "2");
            args.putString("md_parent", String.valueOf(this.item.getLevel()));
            args.putString("ms_view_type", "Info");
            args.putString("fromMenu", "1");
            args.putString("frompush", "1");
            args.putString("row_id", "0");
            args.putBoolean("fromPersonalZone", true);
            args.putBoolean("fromWishList", true);
            ((PersonalZonePopUpActivity) this.fragment.getActivity()).openFragmentWithTarget(args, false, true, true, this.fragment);
        }
    }
}
