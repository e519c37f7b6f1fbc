/*
 * On click, calls selectKm on the settings fragment it was built with and does nothing else.
 */
package com.elroZo;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {


    public void onClick(View view) {
        fragment.selectKm();
    }

    SearchButtonListener(MarketSettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final MarketSettingsFragment fragment;
}
