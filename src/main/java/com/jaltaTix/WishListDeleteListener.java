/*
 * Delete-button handler for one wish-list row that asks for confirmation in a dialog built on the
 * owning fragment's activity. Only the yes button acts: it hands this listener, with its item, row
 * layout and owner, to CouponRemoveListener. The no button just closes the dialog.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.biz.dataManagement.WishListObject;
import com.paptap.pt257911.R;

 class WishListDeleteListener implements View.OnClickListener {
    final LinearLayout layout;
    final WishListObject item;
    final WishListFragment owner;

    WishListDeleteListener(WishListFragment owner, WishListObject wishListObject, LinearLayout linearLayout) {
        this.owner = owner;
        this.item = wishListObject;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(this.owner.activity)
                .setTitle(this.owner.activity.getResources().getString(R.string.delete_element))
                .setMessage(this.owner.activity.getResources().getString(R.string.confirm_delete_element))
                .setPositiveButton(android.R.string.yes, new CouponRemoveListener(WishListDeleteListener.this))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
