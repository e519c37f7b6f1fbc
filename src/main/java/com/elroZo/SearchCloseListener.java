package com.elroZo;

import android.view.View;

import com.paptap.pt257911.R;

/**
 * The search box's close button clears the text; on a category screen it also folds the box away
 * and brings back the title and the search menu item.
 */
class SearchCloseListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchCloseListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchView.setQuery("", false);
        fragment.query = "";
        if (((MarketActivity) fragment.getActivity()).searchState != null) {
            fragment.searchView.setVisibility(View.GONE);
            fragment.searchMenuItem.setVisible(true);
            fragment.getActivity().findViewById(R.id.simpleTitle).setVisibility(View.VISIBLE);
        }
    }
}
