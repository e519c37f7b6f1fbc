/*
 * Expands the fragment's SearchView and gives it focus. It is posted with a delay from
 * onCreateView, so it uses the searchView set there.
 */
package com.elroZo;

import android.view.View;

class SearchViewOpener implements Runnable {
    final SearchFragment fragment;
    SearchViewOpener(SearchFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.searchView.setVisibility(View.VISIBLE);
        fragment.searchView.setIconified(false);
        fragment.searchView.requestFocus();
    }
}
