/*
 * Records the chosen index on the spinner's adapter. It shows the settings fragment's state
 * section only when the selected AccountInfo has id "1" and hides it for every other id.
 */
package com.elroZo;

import android.view.View;
import android.widget.AdapterView;

import app.ui.SpinnerAdapter2;

import com.biz.dataManagement.AccountInfo;

class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {


    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        adapter.selectedPosition = position;
        // The cast assumes every item in the spinner is an AccountInfo.
        if (((AccountInfo) parent.getItemAtPosition(position)).getId().equals("1")) {
            fragment.stateWrapper.setVisibility(View.VISIBLE);
        } else {
            fragment.stateWrapper.setVisibility(View.GONE);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    FilterSpinnerListener(MarketSettingsFragment settingsFragment, SpinnerAdapter2 spinnerAdapter) {
        fragment = settingsFragment;
        adapter = spinnerAdapter;
    }

    final MarketSettingsFragment fragment;
    final SpinnerAdapter2 adapter;
}
