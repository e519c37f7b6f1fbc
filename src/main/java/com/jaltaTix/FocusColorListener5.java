/*
 * Recolors a field and its hint label as focus moves, taking the colors from the popup's
 * resources.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class FocusColorListener5 implements View.OnFocusChangeListener{
	
	final ActionPopUp popUp;
	final EditText editText;
	final TextView hintView;
	
	FocusColorListener5(ActionPopUp popUp, EditText editText, TextView hintView){
		this.popUp = popUp;
		this.editText = editText;
		this.hintView = hintView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus the background is tinted with SRC_IN, which replaces the drawable's color but
		// keeps its shape, and the hint turns dark gray; on losing focus only the hint goes back
		// to label gray, so the background tint stays.
		if (hasFocus) {
			editText.getBackground().setColorFilter(
				ContextCompat.getColor(popUp, R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
			hintView.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceGrayDark));
		}
		else {
			hintView.setTextColor(ContextCompat.getColor(popUp, R.color.purchaceLabelGray));
		}
	}
	
}
