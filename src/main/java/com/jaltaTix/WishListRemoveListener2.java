/*
 * Confirm handler of the delete dialog. It removes the wish list entry through WishListUtils, then
 * removes its row, found by the row id stored as the view tag, from the list layout.
 */
package com.jaltaTix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import app.forms.WishListUtils;

import com.paptap.pt257911.R;

class WishListRemoveListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener2 owner;

    WishListRemoveListener2(DeleteClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        WishListUtils.removeWishList(String.valueOf(this.owner.wishListItem.getBizId()), this.owner.wishListItem.getModId(), this.owner.wishListItem.getRowId(), (HomeActivity) this.owner.adapter.getActivity());
        LinearLayout loLinearLayout = this.owner.itemLayout;
        loLinearLayout.removeView(loLinearLayout.findViewWithTag(this.owner.wishListItem.getRowId()));

        // Once the last row is removed, the whole wish list card is hidden.
        if (this.owner.itemLayout.getChildCount() == 0) {
            this.owner.adapter.rootView.findViewById(R.id.tabWishListContent).findViewById(R.id.cardNews).setVisibility(View.GONE);
        }
    }
}
