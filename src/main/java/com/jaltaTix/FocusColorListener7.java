/*
 * Focus handler for a purchase form field. On gaining focus it tints the field background with the
 * placeholder color and darkens the hint label. On losing focus it only resets the hint label to
 * the gray label color.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class FocusColorListener7 implements View.OnFocusChangeListener {
    final ActionPopUp popUp;
    final EditText editText;
    final TextView hintText;

    FocusColorListener7(ActionPopUp actionPopUp, EditText editText, TextView textView) {
        this.popUp = actionPopUp;
        this.editText = editText;
        this.hintText = textView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // SRC_IN keeps the background's shape but recolors it; nothing clears this tint when
            // focus leaves.
            this.editText.getBackground().setColorFilter(ContextCompat.getColor(this.popUp, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            this.hintText.setTextColor(ContextCompat.getColor(this.popUp, R.color.purchaceGrayDark));
            return;
        }
        this.hintText.setTextColor(ContextCompat.getColor(this.popUp, R.color.purchaceLabelGray));
    }
}
