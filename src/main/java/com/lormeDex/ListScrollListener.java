/*
 * On every scroll, uses the list's vertical scroll offset to toggle the owner's header shade. At
 * offset 0 it hides the shade and calls onVisibilityRefreshed; otherwise it shows the shade and
 * passes the offset to onSelectionChanged.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener {
    final CustomerPreviewFragment owner;

    ListScrollListener(CustomerPreviewFragment ownerRef) { this.owner = ownerRef; }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // offset == 0 means we're at the top
        if (recyclerView.computeVerticalScrollOffset() == 0) {
            owner.hideHeaderShade();
            owner.onVisibilityRefreshed();
        } else {
            owner.showHeaderShade();
            owner.onSelectionChanged(recyclerView.computeVerticalScrollOffset());
        }
    }
}
