/*
 * Records the tapped pack-menu row as the pending choice and starts the close; the choice is acted
 * on only after the close animation ends.
 */
package com.market;

import android.view.View;
import android.widget.AdapterView;

class PackMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuOpenAnimationListener owner;
    PackMenuItemClickListener(MenuOpenAnimationListener owner) { this.owner = owner; }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int idx, long itemId) {
        owner.owner.pendingMenuItem = idx;
        owner.owner.hideMenu();
    }
}
