package com.elroZo;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

import devTools.AppUtils;

/**
 * Submitting the search box starts a new search (request id 8) for the typed text within the
 * screen's category; typing alone does nothing.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchFragment fragment;

    SearchQueryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        fragment.query = text;
        AppUtils.hideKeyboard(fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), fragment.searchView.getWindowToken());
        fragment.searchApps(text, fragment.categoryId, 0, 8);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        return false;
    }
}
