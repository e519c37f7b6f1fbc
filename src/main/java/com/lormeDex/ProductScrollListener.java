/*
 * Shows or hides the category products header shade from the RecyclerView's scroll position.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ProductScrollListener extends RecyclerView.OnScrollListener {
    final CategoryProductsFragment owner;
    ProductScrollListener(CategoryProductsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The total vertical offset is 0 only at the very top, so the shade is hidden there and
        // shown at every other position.
        if (recyclerView.computeVerticalScrollOffset() == 0) {
            owner.hideHeaderShade();
        }
        else {
            owner.showHeaderShade();
        }
    }
}
