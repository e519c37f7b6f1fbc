/*
 * Recolors a popup's input and its label as focus changes. Gaining focus tints the input
 * background with the placeholder color and darkens the label. Losing focus only resets the label
 * to its normal gray, so the background tint set on focus stays in place.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

/**
 * Focus listener for popup edit text
 */
class FocusColorListener8 implements View.OnFocusChangeListener {
    final ActionPopUp popup;
    final EditText input;
    final TextView label;

    FocusColorListener8(ActionPopUp actionPopUp, EditText emailInput, TextView emailTxt) {
        this.popup = actionPopUp;
        this.input = emailInput;
        this.label = emailTxt;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.input.getBackground().setColorFilter(ContextCompat.getColor(this.popup, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            this.label.setTextColor(ContextCompat.getColor(this.popup, R.color.purchaceGrayDark));
            return;
        }
        this.label.setTextColor(ContextCompat.getColor(this.popup, R.color.purchaceLabelGray));
    }
}
