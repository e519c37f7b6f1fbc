/*
 * Runs a product search from the bound text field when the keyboard's search action fires.
 */
package com.jaltaTix;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BaseFragment3 owner;
    final EditText searchInput;

    SearchEditorActionListener(BaseFragment3 baseFragment, EditText editText) {
        owner = baseFragment;
        searchInput = editText;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the default handling
        // still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Passes "-1" as the id where item clicks pass a level row id, with the typed text as the
        // label and the field itself as the view.
        owner.openProducts(searchInput, "-1", searchInput.getText().toString());
        return true;
    }
}
