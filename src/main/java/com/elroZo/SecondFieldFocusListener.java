/*
 * On any focus change, whether focus is gained or lost, sets up the settings fragment's state
 * spinner with its state border.
 */
package com.elroZo;

import android.view.View;

class SecondFieldFocusListener implements View.OnFocusChangeListener {

    SecondFieldFocusListener(MarketSettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final MarketSettingsFragment fragment;

    public void onFocusChange(View view, boolean hasFocus) {
        fragment.setupSpinner(fragment.stateSpinner, fragment.stateBorder);
    }
}
