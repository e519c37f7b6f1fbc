/*
 * On any focus change, whether focus is gained or lost, sets up the settings fragment's country
 * spinner with its border view.
 */
package com.elroZo;

import android.view.View;

class FirstFieldFocusListener implements View.OnFocusChangeListener {
        public void onFocusChange(View view, boolean hasFocus) {
            fragment.setupSpinner(fragment.countrySpinner, fragment.countryBorder);
        }

        FirstFieldFocusListener(MarketSettingsFragment settingsFragment) {
            fragment = settingsFragment;
        }

        final MarketSettingsFragment fragment;
    }
