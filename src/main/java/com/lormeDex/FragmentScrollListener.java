/*
 * Scroll listener for ProductListFragment's list that shows the header shade once the list has
 * scrolled away from the top and hides it again at the top.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class FragmentScrollListener extends RecyclerView.OnScrollListener {
    final ProductListFragment owner;

    FragmentScrollListener(ProductListFragment productListFragment) {
        owner = productListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Checks the total offset rather than dy, so reaching the top hides the shade whatever the
        // scroll path.
        if (recyclerView.computeVerticalScrollOffset() == 0) {
            owner.hideHeaderShade();
        } else {
            owner.showHeaderShade();
        }
    }
}
