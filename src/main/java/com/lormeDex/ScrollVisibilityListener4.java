/*
 * Toggles the host's header shade by vertical scroll offset. At offset 0 it hides the shade and
 * calls onVisibilityRefreshed; at any other offset it shows the shade and passes the offset to
 * onSelectionChanged.
 */
package com.lormeDex;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollVisibilityListener4 extends RecyclerView.OnScrollListener {
    final CustomerPreviewFragment host;

    ScrollVisibilityListener4(CustomerPreviewFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Uses the list's total scroll offset rather than dy, so the result depends only on where
        // the list is.
        int scrollPosition = recyclerView.computeVerticalScrollOffset();
        if (scrollPosition == 0) {
            host.hideHeaderShade();
            host.onVisibilityRefreshed();
        } else {
            host.showHeaderShade();
            host.onSelectionChanged(recyclerView.computeVerticalScrollOffset());
        }
    }
}
