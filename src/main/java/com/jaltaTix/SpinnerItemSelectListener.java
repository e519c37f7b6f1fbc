package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

/**
 * Restyles the state picker after each pick. The selected row's tag carries its value.
 */
class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
    final ActionPopUp popUp;

    SpinnerItemSelectListener(ActionPopUp popUp) {
        this.popUp = popUp;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view == null) {
            return;
        }
        String value = view.getTag().toString();
        popUp.applyBuyButtonTheme();
        // Tag "0" only greys the label and leaves the spinner background untinted. Any other value
        // darkens the label and tints the background. applyBuyButtonTheme runs in both cases.
        if (value.equals("0")) {
            popUp.stateShippingLabel.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceLabelGray));
            popUp.stateSpinner.getBackground().clearColorFilter();
            return;
        }
        popUp.stateShippingLabel.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceGrayDark));
        popUp.stateSpinner.getBackground().setColorFilter(ContextCompat.getColor(popUp, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
