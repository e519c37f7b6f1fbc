/*
 * Runs when the user confirms a wish-list removal dialog. It deletes the item through
 * WishListUtils using the ids held by the WishListDeleteListener it was built with. It then
 * removes the row view tagged with that item's row id and hides the coupons card once no rows are
 * left.
 */
package com.jaltaTix;

import android.content.DialogInterface;
import android.view.View;

import app.forms.WishListUtils;

import com.paptap.pt257911.R;

class CouponRemoveListener implements DialogInterface.OnClickListener{
    final WishListDeleteListener holder;
    CouponRemoveListener(WishListDeleteListener holder){ this.holder =  holder;}
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        WishListUtils.removeWishList(String.valueOf(holder.item.getBizId()), holder.item.getModId(), holder.item.getRowId(), (HomeActivity) holder.owner.getActivity());
        holder.layout.removeView(holder.layout.findViewWithTag(holder.item.getRowId()));
        // Checked after the removal, so the card hides only when the row just taken out was the
        // last one.
        if (holder.layout.getChildCount() == 0) {
            View couponsView = holder.owner.rootView.findViewById(R.id.tabWishListContent).findViewById(R.id.cardCoupons);
            couponsView.setVisibility(View.GONE);
        }
    }
}
