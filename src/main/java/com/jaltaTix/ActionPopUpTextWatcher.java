/*
 * Keeps a popup's buy button and a field's hint label in step with the field's text: after every
 * edit it asks the popup to reapply its buy button theme, then shows the hint only while the field
 * holds text.
 */
package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class ActionPopUpTextWatcher implements TextWatcher{
	
	final ActionPopUp popUp;
	final EditText editText;
	final TextView hintView;
	
	ActionPopUpTextWatcher(ActionPopUp popUp, EditText editText, TextView hintView){
		this.popUp = popUp;
		this.editText = editText;
		this.hintView = hintView;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		popUp.applyBuyButtonTheme();	
		// Reads the field itself rather than s; an empty string hides the hint.
		if (this.editText.getText().toString().equals(""))
			hintView.setVisibility(View.INVISIBLE);
		else
			hintView.setVisibility(View.VISIBLE);
	}
	
}
