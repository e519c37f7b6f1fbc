/*
 * Shows the header shade of CustomerGroupFragment3 whenever the list is scrolled away from the
 * top, and hides it at offset 0.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ScrollVisibilityListener3 extends RecyclerView.OnScrollListener {

    final CustomerGroupFragment3 fragment;

    ScrollVisibilityListener3(CustomerGroupFragment3 ownerInstance) {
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
        // computeVerticalScrollOffset is 0 only when the first row's top edge is at the list's top
        // edge.
        if (scrollY == 0) {
            fragment.hideHeaderShade();
        } else {
            fragment.showHeaderShade();
        }

    }


}
