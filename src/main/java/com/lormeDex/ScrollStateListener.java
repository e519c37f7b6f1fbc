/*
 * Shows the DragLevelFragment header shade while its list is scrolled away from the top, and hides
 * it at the top.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final DragLevelFragment fragment;

    ScrollStateListener(DragLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The total scroll offset is used rather than dy, which holds only this step's change.
        if(recyclerView.computeVerticalScrollOffset() == 0) fragment.hideHeaderShade();
        else fragment.showHeaderShade();

    }
}
