/*
 * Dialog button listener that removes the wish list item held by a DeleteClickListener, then
 * removes its row from the list layout. When the last row goes, the products card is hidden.
 */
package com.jaltaTix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import app.forms.WishListUtils;

import com.paptap.pt257911.R;

/**
 *
 * Removes a wish list item and its view, hiding the products card when the list becomes empty.
 *
 */
class WishListRemoveListener implements DialogInterface.OnClickListener {

    final DeleteClickListener listener;

    WishListRemoveListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            // A failed removal is only printed; the row view is removed anyway.
            WishListUtils.removeWishList(
                    String.valueOf(listener.wishItem.getBizId()),
                    listener.wishItem.getModId(),
                    listener.wishItem.getRowId(),
                    (HomeActivity) listener.owner.getActivity());
        } catch (Exception x) {
            x.printStackTrace();
        }

        LinearLayout listLayout = listener.listLayout;
        // Each row must be tagged with its item's row id, because the view is looked up by that
        // tag.
        listLayout.removeView(listLayout
                .findViewWithTag(listener.wishItem.getRowId()));

        // With no rows left, the whole cardProducts view in the wish list tab is hidden.
        if (listener.listLayout.getChildCount() == 0)
            listener.owner.rootView
                    .findViewById(R.id.tabWishListContent)
                    .findViewById(R.id.cardProducts).setVisibility(View.GONE);
    }
}
