/*
 * Shows the clear icon beside an edit field only while the field holds text, by re-checking the
 * text after every edit.
 */
package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class ClearButtonWatcher3 implements TextWatcher {
	final EditText editText;
	final ImageView clearIcon;
	final BaseFragment3 parent;

	ClearButtonWatcher3(BaseFragment3 parent, EditText editText, ImageView clearIcon) {
		this.parent = parent;
		this.editText = editText;
		this.clearIcon = clearIcon;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The check reads the field's own current text, not the editable argument; GONE takes the
		// icon out of layout when the field is empty, while VISIBLE brings it back.
		if (editText.getText().toString().isEmpty()) {
			clearIcon.setVisibility(View.GONE);
		} else {
			clearIcon.setVisibility(View.VISIBLE);
		}
	}
}
