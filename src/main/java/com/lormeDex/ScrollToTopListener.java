/*
 * On every scroll, hides the owning OrdersFragment's header shade when the list's vertical scroll
 * offset is 0, meaning it is at the top, and shows the shade otherwise; scroll state changes only
 * reach the superclass.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ScrollToTopListener extends RecyclerView.OnScrollListener {
    final OrdersFragment owner;

    ScrollToTopListener(OrdersFragment ownerRef) { this.owner = ownerRef; }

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
        } else {
            owner.showHeaderShade();
        }
    }
}
