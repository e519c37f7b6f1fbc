/*
 * A second trigger for the same action: the DealsFragment opens its product list with no item,
 * parent id "-1" and "All Products".
 */
package com.jaltaTix;

import android.view.View;

class AllProductsSecondClickListener implements View.OnClickListener {
    final DealsFragment owner;

    AllProductsSecondClickListener(DealsFragment dealsFragment) {
        this.owner = dealsFragment;
    }

    @Override
    public void onClick(View view) {
        owner.openProducts(null,"-1", "All Products");
    }
}
