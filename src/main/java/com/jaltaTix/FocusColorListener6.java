/*
 * Recolors an input field and its label inside the popup when focus changes. Gaining focus tints
 * the field's background with the placeholder color and darkens the label. Losing focus only
 * returns the label to the light gray, so the background tint stays once the field has been
 * focused.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class FocusColorListener6 implements View.OnFocusChangeListener {

    final ActionPopUp popUp;
    final EditText editText;
    final TextView label;

    FocusColorListener6(ActionPopUp actionPopUp, EditText editText, TextView label) {
        this.popUp = actionPopUp;
        this.editText = editText;
        this.label = label;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // SRC_IN swaps the background's colors for the given color while keeping its shape.
            editText.getBackground().setColorFilter(ContextCompat.getColor(this.popUp, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            label.setTextColor(ContextCompat.getColor(this.popUp, R.color.purchaceGrayDark));
        }
        else{
            label.setTextColor(ContextCompat.getColor(this.popUp, R.color.purchaceLabelGray));
        }
    }
}
