/*
 * Builds the menu rows from settings menu2, menu3 and menu4, which become positions 0, 1 and 2,
 * and runMenuAction maps those positions to share, rate and support.
 */
package com.pack;

import java.util.ArrayList;

class PackMenuItems extends ArrayList<String>{

    final MenuOpenAnimationListener owner;

    PackMenuItems(MenuOpenAnimationListener ref){

        super();
        this.owner = ref;

        this.add(PackConfig.PackSettings.getMenu2());
        this.add(PackConfig.PackSettings.getMenu3());
        this.add(PackConfig.PackSettings.getMenu4());
    }
}
