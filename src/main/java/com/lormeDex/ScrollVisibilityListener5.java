/*
 * Ties the photo-pick fragment's header shade to its list. After every scroll callback the
 * absolute vertical offset is read rather than dy. A short upward scroll that stops above the top
 * therefore still shows the shade; only offset 0 hides it.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows or hides the header shade as the list scrolls.
 */
class ScrollVisibilityListener5 extends RecyclerView.OnScrollListener {

    final PhotoPickFragment owner;

    ScrollVisibilityListener5(PhotoPickFragment photoPickFragment) {
        super();
        owner = photoPickFragment;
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
        }
        else {
            owner.showHeaderShade();
        }
    }
}
