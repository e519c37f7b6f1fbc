/*
 * Scroll listener for the theme grid that hides the owner fragment's header shade while the grid
 * sits at offset 0 and shows the shade once it has scrolled down by any amount; state changes only
 * reach the superclass.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ThemeScrollListener extends RecyclerView.OnScrollListener {
    final ThemeStyleFragment owner;

    ThemeScrollListener(final ThemeStyleFragment owner) {
        this.owner = owner;
    }

    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.computeVerticalScrollOffset() == 0) {
            this.owner.hideHeaderShade();
        } else {
            this.owner.showHeaderShade();
        }
    }
}
