/*
 * Scroll listener that toggles the product form's header shade, hiding it while the list sits at
 * its top and showing it otherwise.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class PagingScrollListener extends RecyclerView.OnScrollListener {
    final ProductFormFragment owner;

    PagingScrollListener(ProductFormFragment o) {
        owner = o;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only an offset of exactly 0 counts as the top, so scrolling down even one pixel shows
        // the shade.
        if (recyclerView.computeVerticalScrollOffset() == 0) {
            owner.hideHeaderShade();
        } else {
            owner.showHeaderShade();
        }
    }
}
