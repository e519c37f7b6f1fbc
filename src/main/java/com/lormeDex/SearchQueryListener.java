/*
 * Runs a ProductListFragment product search only when the query is submitted, using the owner's
 * current filterName. It then marks the search visible and clears focus from the MyApp search
 * view; typing alone does nothing.
 */
package com.lormeDex;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final ProductListFragment owner;

    SearchQueryListener(ProductListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        owner.searchProducts(s, owner.filterName);
        owner.searchVisible = true;
        ((MyApp) owner.getActivity()).searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning true marks each change handled without searching.
        return true;
    }
}
