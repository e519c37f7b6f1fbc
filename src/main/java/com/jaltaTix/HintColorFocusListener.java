/*
 * Recolours a form field and its label in an ActionPopUp as focus moves, using the popup as the
 * Context for colour lookups. Gaining focus tints the field background with the placeholder colour
 * through SRC_IN and darkens the label. Losing focus only resets the label to its light grey, so
 * the background keeps its tint.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class HintColorFocusListener implements View.OnFocusChangeListener {

    final ActionPopUp popup;
    final EditText field;
    final TextView label;

    HintColorFocusListener(ActionPopUp popup, EditText field, TextView label) {
        this.popup = popup;
        this.field = field;
        this.label = label;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            field.getBackground().setColorFilter(ContextCompat.getColor(popup, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
            label.setTextColor(ContextCompat.getColor(popup, R.color.purchaceGrayDark));

        } else {

            label.setTextColor(ContextCompat.getColor(popup, R.color.purchaceLabelGray));

        }
    }
}
