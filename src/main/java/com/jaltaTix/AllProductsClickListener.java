/*
 * On click, opens the DealsFragment's full product list with no item, parent id "-1" and the title
 * "All Products".
 */
package com.jaltaTix;

import android.view.View;

class AllProductsClickListener implements View.OnClickListener {
    final DealsFragment owner;

    AllProductsClickListener(DealsFragment dealsFragment) {
        this.owner = dealsFragment;
    }

    @Override
    public void onClick(View view) {
        owner.openProducts(null,"-1", "All Products");
    }
}
