/*
 * Opens the detail screen of one wish list entry inside the personal zone pop-up activity,
 * building its arguments from the stored item.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;

import app.forms.WishListUtils;

import com.biz.dataManagement.WishListObject;

class WishListDetailClickListener implements View.OnClickListener {
    final WishListFragment fragment;
    final WishListObject wishListItem;

    WishListDetailClickListener(WishListFragment fragment, WishListObject wishListItem) {
        this.fragment = fragment;
        this.wishListItem = wishListItem;
    }

    @Override
    public void onClick(View view) {

        // A detached fragment has no activity, so the click is then ignored.
        if (fragment.getActivity() != null) {
            Bundle arguments = new Bundle();
            arguments.putString("biz_id", String.valueOf(wishListItem.getBizId()));
            arguments.putString("biz_num_mod", "1");
            arguments.putString("modID", String.valueOf(wishListItem.getModId()));
            arguments.putString("biz_mod_mod_name", String.valueOf(wishListItem.getTitle()));
            // Fixed values ask for level 2 with the Info view type, marked as opened from the menu
            // and the personal zone; the item's level goes in as md_parent.
            arguments.putString("ms_level_no", "2");
            arguments.putString("md_parent", String.valueOf(wishListItem.getLevel()));
            arguments.putString("ms_view_type", "Info");
            arguments.putString("fromMenu", "1");
            arguments.putString("row_id", "0");
            arguments.putBoolean("fromPersonalZone", true);
            arguments.putSerializable("parentData", WishListUtils.toLevelDataForSync(wishListItem));
            ((PersonalZonePopUpActivity) fragment.getActivity()).openFragmentWithTarget(arguments, false, true, true, fragment);
        }
    }
}
