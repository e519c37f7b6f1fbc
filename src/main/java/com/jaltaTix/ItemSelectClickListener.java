/*
 * On click, opens the product list for the level at the bound position, passing its row id as text
 * and its header, with no search input view.
 */
package com.jaltaTix;

import android.view.View;

class ItemSelectClickListener implements View.OnClickListener {
    final BaseFragment3 owner;
    final int position;

    ItemSelectClickListener(BaseFragment3 baseFragment, int position) {
        owner = baseFragment;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        owner.openProducts(null, String.valueOf(owner.levels.get(position).getLdRowId()), owner.levels.get(position).getLdHeader());
    }
}
