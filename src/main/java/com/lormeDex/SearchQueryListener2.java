/*
 * Filters MyAppsList live as the query text changes, and again on submit, where it also clears
 * focus from the search view.
 */
package com.lormeDex;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener2 implements SearchView.OnQueryTextListener {

    final MyAppsList owner;

    SearchQueryListener2(MyAppsList list) {
        this.owner = list;
    }


    @Override
    public boolean onQueryTextChange(String s) {
        owner.filterApps(s);
        // True marks the event as handled, so SearchView takes no default action.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        owner.filterApps(s);
        owner.searchView.clearFocus();
        return true;
    }
}
