/*
 * On click, resets the search of the owning BaseFragment3 through its clearSearch method.
 */
package com.jaltaTix;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BaseFragment3 owner;

    RefreshClickListener(BaseFragment3 baseFragment3) {
        this.owner = baseFragment3;
    }

    @Override
    public void onClick(View view) {
        owner.clearSearch();
    }
}
