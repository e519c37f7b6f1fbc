/*
 * Toggles EmployeeListFragment's header shade by scroll position: hidden while the list sits at
 * its top, shown once it has scrolled down.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ListScrollListener2 extends RecyclerView.OnScrollListener {

    final EmployeeListFragment owner;

    ListScrollListener2(EmployeeListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Tell the fragment whether the list is back at its top
        if (recyclerView.computeVerticalScrollOffset() == 0) {
            owner.hideHeaderShade();
        } else {
            owner.showHeaderShade();
        }
    }
}
