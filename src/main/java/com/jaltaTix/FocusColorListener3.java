/*
 * Focus listener that recolours a form field: gaining focus tints the input's underline and
 * darkens the label, and losing focus greys the label while leaving the underline tint as it was.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class FocusColorListener3 implements View.OnFocusChangeListener {
    final ActionPopUp popUp;
    final EditText input;
    final TextView label;

    FocusColorListener3(ActionPopUp popUp, EditText input, TextView label){
        this.popUp = popUp;
        this.input = input;
        this.label = label;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            //Change the color of input line
            input.getBackground().setColorFilter(ContextCompat.getColor(popUp, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            // Colours are resolved through ContextCompat with the pop-up itself serving as the
            // Context.
            label.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceGrayDark));
        }
        else{
            label.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceLabelGray));
        }
    }
}
