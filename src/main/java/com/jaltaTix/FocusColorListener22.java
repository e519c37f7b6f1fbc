/*
 * Tints an ActionPopUp text field and its label by focus: gaining focus filters the field's
 * background to the placeholder color and darkens the label, while losing focus only returns the
 * label to light gray.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class FocusColorListener22 implements View.OnFocusChangeListener {
    
    final EditText editText;
    final TextView label;
    final ActionPopUp popUp;
    
    FocusColorListener22(final ActionPopUp popUp, final EditText editText, final TextView label) {
        this.popUp = popUp;
        this.editText = editText;
        this.label = label;
    }
    
    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            // SRC_IN paints the filter color over the background's own shape; the blur branch
            // never clears this filter, so the tint stays on after the first focus.
            this.editText.getBackground().setColorFilter(ContextCompat.getColor(this.popUp, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            this.label.setTextColor(ContextCompat.getColor(this.popUp, R.color.purchaceGrayDark));
        }
        else {
            this.label.setTextColor(ContextCompat.getColor(this.popUp, R.color.purchaceLabelGray));
        }
    }
}
