/*
 * Opens the search bar by hiding the activity's logo, showing the search layout and asking for the
 * keyboard on the search field.
 */
package com.jaltaTix;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.paptap.pt257911.R;

class SearchOpenClickListener implements View.OnClickListener {
    final BaseFragment3 owner;
    final EditText searchText;

    SearchOpenClickListener(
            BaseFragment3 baseFragment3,
            EditText editText
    ) {
        this.owner = baseFragment3;
        this.searchText = editText;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().findViewById(R.id.img_logo).setVisibility(View.GONE);
        owner.getActivity().findViewById(R.id.shopSearchLayout).setVisibility(View.VISIBLE);
        // Focus comes first so the soft keyboard attaches to the search field. SHOW_IMPLICIT marks
        // the request as not coming directly from the user, so the system may decline to show the
        // keyboard.
        searchText.requestFocus();

        InputMethodManager mgr = (InputMethodManager)owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
    }
}
