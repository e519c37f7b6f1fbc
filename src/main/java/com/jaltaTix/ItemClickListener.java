/*
 * Stores the clicked view on the menu fragment, then opens the item whose index is the view's
 * Integer tag.
 */
package com.jaltaTix;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final MenuFragment owner;

    ItemClickListener(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.contentView = view;
        this.owner.openItem(((Integer) view.getTag()).intValue());
    }
}
