/*
 * Keeps a spinner adapter's selectedPosition equal to the chosen index. Clearing the selection
 * leaves the last index in place, and unlike FilterSpinnerListener it changes no visibility.
 */
package com.elroZo;

import android.view.View;
import android.widget.AdapterView;

import app.ui.SpinnerAdapter2;

class SpinnerIndexListener implements AdapterView.OnItemSelectedListener {


    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        adapter.selectedPosition = position;
    }

    public void onNothingSelected(AdapterView parent) {
    }

    SpinnerIndexListener(MarketSettingsFragment settingsFragment, SpinnerAdapter2 spinnerAdapter) {
        fragment = settingsFragment;
        adapter = spinnerAdapter;
    }

    final MarketSettingsFragment fragment;
    final SpinnerAdapter2 adapter;
}
