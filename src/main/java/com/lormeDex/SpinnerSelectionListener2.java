/*
 * Keeps PreviewFormFragment2's form in step with a spinner of AccountInfo options. It records the
 * selected position in the SpinnerAdapter2 and, based on the selected item's id, chooses whether
 * the coupon wrapper or the service wrapper is shown.
 */
package com.lormeDex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.ui.SpinnerAdapter2;
import com.biz.dataManagement.AccountInfo;
import com.paptap.pt257911.R;

class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {

    final PreviewFormFragment2 owner;
    final SpinnerAdapter2 state;
    final Spinner spinner;

    SpinnerSelectionListener2(PreviewFormFragment2 previewFormFragment, SpinnerAdapter2 serviceState, Spinner serviceSpinner) {
        this.owner = previewFormFragment;
        this.state = serviceState;
        this.spinner = serviceSpinner;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Saved before the id checks, so the position is recorded for every selection, even one
        // whose id changes no wrapper.
        state.selectedPosition = pos;
        // Id "2" shows the coupon wrapper and hides the service one, and "1" does the reverse. Any
        // other id leaves both as they were.
        if (((AccountInfo)spinner.getItemAtPosition(pos)).getId().equals("2")) {
            owner.rootView.findViewById(R.id.couponWrapper).setVisibility(View.VISIBLE);
            owner.rootView.findViewById(R.id.serviceWrapper).setVisibility(View.GONE);
        }

        if (((AccountInfo)spinner.getItemAtPosition(pos)).getId().equals("1")) {
            owner.rootView.findViewById(R.id.couponWrapper).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.serviceWrapper).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
