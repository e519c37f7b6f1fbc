/*
 * Toggles the header shade of CustomerPreviewFragment from the list's vertical scroll offset. At
 * offset 0 the shade is hidden and onVisibilityRefreshed runs; otherwise the shade is shown and
 * the offset goes to onSelectionChanged.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ScrollControlListener extends RecyclerView.OnScrollListener {

    final CustomerPreviewFragment owner;

    ScrollControlListener(CustomerPreviewFragment ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int scrollY = recyclerView.computeVerticalScrollOffset();

        // An offset of 0 means the list rests at its very top.
        if (scrollY == 0) {
            owner.hideHeaderShade();
            owner.onVisibilityRefreshed();
        } else {
            owner.showHeaderShade();
            owner.onSelectionChanged(recyclerView.computeVerticalScrollOffset());
        }

    }

}
