/*
 * Clears the app-list search. It empties the text, collapses and hides the search view, and reruns
 * filterApps with an empty string.
 */
package com.lormeDex;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

    final MyAppsList owner;

    SearchClearListener(MyAppsList list) {
        this.owner = list;
    }

    @Override
    public void onClick(View view) {
        owner.searchText.setText("");
        owner.searchView.setIconified(true);
        owner.searchView.setVisibility(View.GONE);
        owner.filterApps("");
    }
}
