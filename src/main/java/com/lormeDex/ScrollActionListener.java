/*
 * Toggles the header shade of DateListFragment from the list's vertical scroll offset. At offset 0
 * the shade is hidden and onVisibilityRefreshed runs; otherwise the shade is shown and the offset
 * goes to onSelectionChanged.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ScrollActionListener extends RecyclerView.OnScrollListener {

    final DateListFragment fragment;

    ScrollActionListener(DateListFragment ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int scrollY = recyclerView.computeVerticalScrollOffset();

        // An offset of 0 means the list is scrolled all the way to the top.
        if (scrollY == 0) {
            fragment.hideHeaderShade();
            fragment.onVisibilityRefreshed();
        } else {
            fragment.showHeaderShade();
            fragment.onSelectionChanged(recyclerView.computeVerticalScrollOffset());
        }

    }

}
