/*
 * Asks the user to confirm deleting a wish list entry. A yes answer runs DeleteConfirmListener,
 * which reads this listener's item, fragment and layout. A no answer has no listener and just
 * closes the dialog.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.biz.dataManagement.WishListObject;
import com.paptap.pt257911.R;

class WishListDeleteClickListener implements View.OnClickListener {
    final WishListFragment owner;
    final WishListObject wishItem;
    /**
     * The list container whose row for this item is removed when the delete is confirmed.
     */
    final LinearLayout layout;

    WishListDeleteClickListener(
            WishListFragment wishListFragment,
            WishListObject wishListObject,
            LinearLayout wishList) {
        this.owner = wishListFragment;
        this.wishItem = wishListObject;
        this.layout = wishList;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(this.owner.activity)
                .setTitle(this.owner.activity.getResources().getString(R.string.delete_element))
                .setMessage(this.owner.activity.getResources().getString(R.string.confirm_delete_element))
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, null).show();
    }
}
