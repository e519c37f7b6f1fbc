/*
 * Recolors an edit field and its label when focus changes, taking every color from the pop-up's
 * resources.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class FocusColorListener implements View.OnFocusChangeListener {
    final ActionPopUp popUp;
    final EditText editText;
    final TextView label;

    FocusColorListener(ActionPopUp popUp, EditText editText, TextView label) {
        this.popUp = popUp;
        this.editText = editText;
        this.label = label;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus tints both the field background and the label. Losing focus changes only
        // the label, so the background keeps the focused tint.
        if (hasFocus) {
            editText.getBackground().setColorFilter(ContextCompat.getColor(popUp, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            label.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceGrayDark));
        } else {
            label.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceLabelGray));
        }
    }
}
