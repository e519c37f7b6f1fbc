/*
 * Recolours a text field and its label in the ActionPopUp as focus moves. On focus the field's
 * background is tinted and the label turns dark gray.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class FocusColorListener4 implements View.OnFocusChangeListener {

    final ActionPopUp popUp; 
    final EditText editText; 
    final TextView label;

    FocusColorListener4(ActionPopUp popUp, EditText editText, TextView label) {
        this.popUp = popUp;
        this.editText = editText;
        this.label = label;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            // SRC_IN swaps the background drawable's own colour for the tint wherever the drawable
            // is opaque.
            editText.getBackground().setColorFilter(ContextCompat.getColor(popUp, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            label.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceGrayDark));
        } else{
            // Only the label is reset on blur, so the background keeps the focus tint.
            label.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceLabelGray));
        }
    }
}
