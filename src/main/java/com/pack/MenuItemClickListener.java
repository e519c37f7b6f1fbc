/*
 * Records the tapped menu row on the activity and starts the close; runMenuAction reads that index
 * when the close animation finishes.
 */
package com.pack;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MenuOpenAnimationListener owner;

    MenuItemClickListener(MenuOpenAnimationListener ref){
        this.owner = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.activity.selectedMenu = position;
        this.owner.activity.closeMenu();
    }
}
