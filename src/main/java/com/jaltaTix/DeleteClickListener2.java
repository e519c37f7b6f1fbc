/*
 * Asks the user to confirm before a wish-list item is deleted. A click opens a yes/no alert on the
 * fragment's activity, and the yes button hands this listener, with the fragment, item and layout
 * it holds, to WishListRemoveListener2.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.biz.dataManagement.WishListObject;
import com.paptap.pt257911.R;

class DeleteClickListener2 implements View.OnClickListener {
    final WishListFragment adapter;
    final WishListObject wishListItem;
    final LinearLayout itemLayout;

    DeleteClickListener2(WishListFragment wishListFragment, WishListObject wishItem, LinearLayout layout) {
        adapter = wishListFragment;
        wishListItem = wishItem;
        itemLayout = layout;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);

        // The no button has a null listener, so choosing it only dismisses the dialog and leaves
        // the item in place.
        builder.setTitle(adapter.activity.getResources().getString(R.string.delete_element))
                .setMessage(adapter.activity.getResources().getString(R.string.confirm_delete_element))
                .setPositiveButton(android.R.string.yes, new WishListRemoveListener2(this))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
