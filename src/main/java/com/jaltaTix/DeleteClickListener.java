/*
 * Handles a tap on a wish-list entry's delete control by asking for confirmation in a yes/no
 * dialog. The removal itself is left to a WishListRemoveListener built from this object, so the
 * owning fragment, the wish item and its list layout reach the confirm step together; answering no
 * only closes the dialog.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.biz.dataManagement.WishListObject;
import com.paptap.pt257911.R;

class DeleteClickListener implements View.OnClickListener {
    final LinearLayout listLayout;
    final WishListFragment owner;
    final WishListObject wishItem;

    /**
     * Nothing is removed here; these references are only carried to the confirm listener.
     */
    DeleteClickListener(WishListFragment owner, WishListObject wishItem, LinearLayout listLayout) {
        this.owner = owner;
        this.wishItem = wishItem;
        this.listLayout = listLayout;
    }

    @Override
    public void onClick(View v) {
        // ask to confirm deletion.
        new AlertDialog.Builder(this.owner.activity)
                .setTitle(this.owner.activity.getResources().getString(R.string.delete_element))
                .setMessage(this.owner.activity.getResources().getString(R.string.confirm_delete_element))
                .setPositiveButton(android.R.string.yes, new WishListRemoveListener(this))
                .setNegativeButton(android.R.string.no, null) //Do nothing
                .show();
    }
}
