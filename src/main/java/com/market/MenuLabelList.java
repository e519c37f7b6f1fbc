/*
 * A list of three localized menu labels, read through the owner's owner resources in a fixed
 * order: labels 141, 142, then 5.
 */
package com.market;

import com.paptap.pt257911.R;

import java.util.ArrayList;

class MenuLabelList extends ArrayList<String> {
     final MenuOpenAnimationListener owner;

    MenuLabelList(MenuOpenAnimationListener menuOpenAnimationListener) {
        owner = menuOpenAnimationListener;
        add(owner.owner.getResources().getString(R.string.menu_label_141));
        add(owner.owner.getResources().getString(R.string.menu_label_142));
        add(owner.owner.getResources().getString(R.string.menu_label_5));
    }
}
