package com.lormeDex;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the business categories by the typed text on every change.
 */
class SearchTextWatcher implements TextWatcher {

    final CategoryFragment fragment;

    SearchTextWatcher(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.filterCategories(s.toString());
    }
}
