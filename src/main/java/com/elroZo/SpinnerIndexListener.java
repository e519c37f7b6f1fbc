package com.elroZo;

import android.view.View;
import android.widget.AdapterView;

import app.ui.SpinnerAdapter2;

/**
 * Only copies the selected index into the adapter's selectedPosition; nothing else reacts to the
 * choice.
 */
class SpinnerIndexListener implements AdapterView.OnItemSelectedListener {


    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        adapter.selectedPosition = i;
    }

    public void onNothingSelected(AdapterView adapterview) {
    }

    SpinnerIndexListener(MarketSettingsFragment marketsettingsfragment, SpinnerAdapter2 spinneradapter2) {
        fragment = marketsettingsfragment;
        adapter = spinneradapter2;
    }

    final MarketSettingsFragment fragment;
    final SpinnerAdapter2 adapter;
}
