/*
 * Positive-button handler of the wish list delete dialog. It removes the wish item through
 * WishListUtils, drops its row from the on-screen list, and hides the favorites card once no rows
 * remain.
 */
package com.jaltaTix;

import android.content.DialogInterface;
import android.view.View;

import app.forms.WishListUtils;

import com.paptap.pt257911.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final WishListDeleteClickListener owner;

    DeleteConfirmListener(WishListDeleteClickListener wishListDeleteClickListener) {
        this.owner = wishListDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WishListUtils.removeWishList(String.valueOf(owner.wishItem.getBizId()),owner.wishItem.getModId(),owner.wishItem.getRowId(),((HomeActivity) owner.owner.getActivity()));
        // Row views must be tagged with the item's row id for findViewWithTag to find them.
        // owner.owner is the WishListFragment behind the click listener.
        owner.layout.removeView(owner.layout.findViewWithTag(owner.wishItem.getRowId()));
        if (owner.layout.getChildCount() == 0) {
            owner.owner.rootView.findViewById(R.id.tabWishListContent).findViewById(R.id.cardFavorites).setVisibility(View.GONE);
        }
    }
}
