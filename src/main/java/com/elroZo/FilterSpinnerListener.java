package com.elroZo;

import android.view.View;
import android.widget.AdapterView;

import app.ui.SpinnerAdapter2;

import com.biz.dataManagement.AccountInfo;

/**
 * Records the selected index in the adapter. stateWrapper is shown only when the selected
 * AccountInfo has id "1"; any other id hides it.
 */
class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {


    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        adapter.selectedPosition = i;
        if (((AccountInfo) adapterview.getItemAtPosition(i)).getId().equals("1")) {
            fragment.stateWrapper.setVisibility(View.VISIBLE);
        } else {
            fragment.stateWrapper.setVisibility(View.GONE);
        }
    }

    public void onNothingSelected(AdapterView adapterview) {
    }

    FilterSpinnerListener(MarketSettingsFragment marketsettingsfragment, SpinnerAdapter2 spinneradapter2) {
        fragment = marketsettingsfragment;
        adapter = spinneradapter2;
    }

    final MarketSettingsFragment fragment;
    final SpinnerAdapter2 adapter;
}
