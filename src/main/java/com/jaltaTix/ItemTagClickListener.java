/*
 * Records the clicked view as the MenuFragment's contentView, then opens the item whose index is
 * stored as an Integer in that view's tag.
 */
package com.jaltaTix;

import android.view.View;

class ItemTagClickListener implements View.OnClickListener {
    final MenuFragment owner;

    ItemTagClickListener(MenuFragment menuFragment) {
        this.owner = menuFragment;
    }

    @Override
    public void onClick(View view) {
        owner.contentView=view;
        int position = (Integer) view.getTag();
        owner.openItem(position);
    }
}
