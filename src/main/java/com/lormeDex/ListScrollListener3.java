/*
 * Drives CustomerPreviewFragment from its list's scroll position. After each scroll the absolute
 * vertical offset is read rather than dy. At offset 0 the shade is hidden and
 * onVisibilityRefreshed runs. At any other offset, say 240, the shade is shown and 240 is passed
 * to onSelectionChanged.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Updates the header shade and the owner's state as the list scrolls.
 */
class ListScrollListener3 extends RecyclerView.OnScrollListener {

    final CustomerPreviewFragment owner;

    ListScrollListener3(CustomerPreviewFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (recyclerView.computeVerticalScrollOffset() == 0) {
            owner.hideHeaderShade();
            owner.onVisibilityRefreshed();
        }
        else {
            owner.showHeaderShade();
            owner.onSelectionChanged(recyclerView.computeVerticalScrollOffset());
        }
    }
}
