/*
 * Toggles the category list's header shade by scroll position: the shade stays hidden while the
 * list is at its top and is shown once it is scrolled down.
 */
package com.lormeDex;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollHeaderListener extends RecyclerView.OnScrollListener {

    final CategoryListFragment host;

    ScrollHeaderListener(CategoryListFragment ctx){
        host = ctx;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The decision uses the offset and not the scroll direction, so an offset of 3 shows the
        // shade and scrolling back to 0 hides it.
        if (recyclerView.computeVerticalScrollOffset()==0) {
            host.hideHeaderShade();
        } else {
            host.showHeaderShade();
        }
    }

}
