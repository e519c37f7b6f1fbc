/*
 * Watches a popup's text field. After every edit it reapplies the popup's buy-button theme and
 * shows the clear button only while the field holds text; the other two callbacks do nothing.
 */
package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class SearchTextWatcher3 implements TextWatcher {

	final TextView clearButton;
	final EditText input;
	final ActionPopUp popup;
	
	SearchTextWatcher3(ActionPopUp popup,EditText input,TextView clearButton){
		this.popup=popup;
		this.input=input;
		this.clearButton=clearButton;
	}
	@Override
	public void afterTextChanged(Editable editable) {
		
		popup.applyBuyButtonTheme();
		// INVISIBLE keeps the button's space in the layout, so the row does not shift when the
		// field empties.
		if (input.getText().toString().equals("")) {
            clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		
	}

}
