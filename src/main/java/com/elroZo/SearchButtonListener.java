package com.elroZo;

import android.view.View;

/**
 * Passes the tap on to the fragment's selectKm.
 */
class SearchButtonListener implements View.OnClickListener {


    public void onClick(View view) {
        fragment.selectKm();
    }

    SearchButtonListener(MarketSettingsFragment marketsettingsfragment) {
        fragment = marketsettingsfragment;
    }

    final MarketSettingsFragment fragment;
}
