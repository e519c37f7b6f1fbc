/*
 * Watches the customer history list's scrolling. At the top, where the vertical offset is 0, it
 * hides the header shade and calls onVisibilityRefreshed. Anywhere lower, it shows the shade and
 * passes the current offset to onSelectionChanged.
 */
package com.lormeDex;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

class HistoryScrollListener extends RecyclerView.OnScrollListener {

    final CustomerPreviewFragment owner;

    HistoryScrollListener(CustomerPreviewFragment owner){
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs on every scroll step, so the shade is looked up and shown or hidden again on each
        // callback, not only when the list crosses the top.
        if (recyclerView.computeVerticalScrollOffset() == 0) {
            final ImageView shadeImageView = owner.rootView.findViewById(R.id.history_shade);
            owner.hideHeaderShade(shadeImageView);
            owner.onVisibilityRefreshed();
        } else {
            final ImageView shadeImageView = owner.rootView.findViewById(R.id.history_shade);
            owner.showHeaderShade(shadeImageView);
            owner.onSelectionChanged(recyclerView.computeVerticalScrollOffset());
        }
    }
}
