package com.elroZo;

import android.view.View;

/**
 * Re-themes the state spinner and its border on every focus change, gained or lost.
 */
class SecondFieldFocusListener implements View.OnFocusChangeListener {

    SecondFieldFocusListener(MarketSettingsFragment marketsettingsfragment) {
        fragment = marketsettingsfragment;
    }

    final MarketSettingsFragment fragment;

    public void onFocusChange(View view, boolean b) {
        fragment.setupSpinner(fragment.stateSpinner, fragment.stateBorder);
    }
}
