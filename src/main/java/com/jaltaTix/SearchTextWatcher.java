/*
 * Watches the pop-up's text field: after each edit it re-applies the buy button theme and shows
 * the clear button only while the field holds text. The two callbacks run before and during a
 * change do nothing.
 */
package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class SearchTextWatcher implements TextWatcher{

    final ActionPopUp popUp;
    final EditText editText;
    final TextView clearView;

    SearchTextWatcher(ActionPopUp popUp, EditText editText, TextView clearView) {
        this.popUp = popUp;
        this.editText = editText;
        this.clearView = clearView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, empty or not, before the clear button's visibility is set.
        popUp.applyBuyButtonTheme();

        // An empty field hides the clear button with INVISIBLE rather than GONE, so the layout
        // keeps its space.
        if (editText.getText().toString().equals(""))
            clearView.setVisibility(View.INVISIBLE);
        else
            clearView.setVisibility(View.VISIBLE);
    }
}
