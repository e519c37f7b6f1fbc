package com.jaltaTix;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

/**
 * The terms check box: the label turns dark when the terms are accepted and the buy button is
 * restyled.
 */
class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ActionPopUp popUp;
    final TextView termsLabel;

    TermsCheckedListener(ActionPopUp popUp, TextView termsLabel) {
        this.popUp = popUp;
        this.termsLabel = termsLabel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        termsLabel.setTextColor(ContextCompat.getColor(popUp, isChecked ? R.color.purchaceGrayDark : R.color.purchaceLabelGray));
        popUp.applyBuyButtonTheme();
    }
}
