/*
 * Toggles the current page in and out of the wish list when the heart button is tapped. Membership
 * is checked by business id, module id and parent id, and the entry is then removed or added
 * through WishListUtils. The heart is retinted to show the new state. Finally a WishListFragment
 * target is flagged to reload.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.view.View;

import app.forms.WishListUtils;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

class FavoriteClickListener implements View.OnClickListener{
    final BaseFragment3 fragment;
    FavoriteClickListener(BaseFragment3 fragment){this.fragment = fragment;}
    @Override
    public void onClick(View view) {
        // modId, parentId and levelNo are parsed with Integer.parseInt, so a non-numeric value
        // throws NumberFormatException here.
        if (WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(), Integer.parseInt(fragment.modId), Integer.parseInt(fragment.parentId))) {
            WishListUtils.removeWishList(BizDataManager.currentBiz.getBizid(), Integer.parseInt(fragment.modId), Integer.parseInt(fragment.parentId), (HomeActivity) fragment.getActivity());
            // Removed state: color2 with alpha "33"; the added state below uses color3 at full
            // strength.
            AppUtils.tintImage(fragment.heartButton, AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));
        } else {
            WishListUtils.addWishList(BizDataManager.currentBiz.getBizid(), Integer.parseInt(fragment.modId), Integer.parseInt(fragment.parentId), Integer.parseInt(fragment.levelNo), (HomeActivity) fragment.getActivity());
            AppUtils.tintImage(fragment.heartButton, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }
        // The instanceof test is false for null, so the flag is set only when the target fragment
        // is a WishListFragment, which then knows its list is stale.
        if (fragment.getTargetFragment() != null && fragment.getTargetFragment() instanceof WishListFragment) {
            ((WishListFragment)fragment.getTargetFragment()).needsReload = true;
        }
    }
}
