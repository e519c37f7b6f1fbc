/*
 * On click, calls selectMiles on the settings fragment it was built with and does nothing else.
 */
package com.elroZo;

import android.view.View;

class ResetClickListener implements View.OnClickListener {


    public void onClick(View view) {
        fragment.selectMiles();
    }

    ResetClickListener(MarketSettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final MarketSettingsFragment fragment;
}
