/*
 * Shows focus on an input field inside ActionPopUp by recolouring the field and its label. On
 * gaining focus the field's background is tinted with the purchacePlaceHolder colour and the label
 * turns purchaceGrayDark; on losing focus only the label changes, back to purchaceLabelGray.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class PopUpFocusListener implements View.OnFocusChangeListener {
    final ActionPopUp popUp;
    final EditText editText;
    final TextView label;

    PopUpFocusListener(ActionPopUp popUp, EditText editText, TextView label) {
        this.popUp = popUp;
        this.editText = editText;
        this.label = label;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Drawable background = this.editText.getBackground();
            // SRC_IN replaces the drawable's colours with the tint while keeping its transparent
            // areas.
            background.setColorFilter(ContextCompat.getColor(this.popUp, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            this.label.setTextColor(ContextCompat.getColor(this.popUp, R.color.purchaceGrayDark));
        } else {
            this.label.setTextColor(ContextCompat.getColor(this.popUp, R.color.purchaceLabelGray));
        }

    }
}
