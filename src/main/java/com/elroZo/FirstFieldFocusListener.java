package com.elroZo;

import android.view.View;

/**
 * Re-themes the country spinner and its border on every focus change, gained or lost.
 */
class FirstFieldFocusListener implements View.OnFocusChangeListener {
        public void onFocusChange(View view, boolean b) {
            fragment.setupSpinner(fragment.countrySpinner, fragment.countryBorder);
        }

        FirstFieldFocusListener(MarketSettingsFragment marketsettingsfragment) {
            fragment = marketsettingsfragment;
        }

        final MarketSettingsFragment fragment;
    }
