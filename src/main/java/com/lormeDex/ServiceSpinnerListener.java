/*
 * Records the chosen service in PreviewFormFragment2: it marks the row in the adapter and copies
 * the id of the serviceOptions entry at the same index into serviceId.
 */
package com.lormeDex;

import android.view.View;
import android.widget.AdapterView;

import app.ui.SpinnerAdapter2;

class ServiceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PreviewFormFragment2 owner;
    final SpinnerAdapter2 adapter;


    ServiceSpinnerListener(PreviewFormFragment2 agent, SpinnerAdapter2 ad) {
        owner = agent;
        adapter = ad;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        adapter.selectedPosition = i;
        // serviceOptions must match the spinner's rows one to one, or the wrong id is stored.
        owner.serviceId = owner.serviceOptions.get(i).getId();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
