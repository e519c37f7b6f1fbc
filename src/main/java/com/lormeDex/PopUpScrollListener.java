/*
 * Scroll listener for the connect-items list that toggles the header shade around the
 * scroll-to-top button and loads the next page of items. A request is sent only when more items
 * exist, no load is pending and the last visible row matches owner.page.
 */
package com.lormeDex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.forms.FormFieldBuilder;

class PopUpScrollListener extends RecyclerView.OnScrollListener {
    final ConnectItemsFragment owner;

    PopUpScrollListener(ConnectItemsFragment o) {
        this.owner = o;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (recyclerView.computeVerticalScrollOffset() == 0) {
            owner.hideHeaderShade(owner.scrollTopButton);
        } else {
            owner.showHeaderShade(owner.scrollTopButton);
        }

        // The test is equality, so if page were 19, only a scroll that leaves row 19 last visible
        // sends a request. The offset passed is products.size(), and setting loading blocks
        // further requests here while it stays true.
        if (owner.hasMore
                && (owner.layoutManager.findLastVisibleItemPosition() == owner.page)
                && !owner.loading) {
            FormFieldBuilder.requestConnectItems(owner, owner.selectedIds, owner.bizId, owner.contentTypeString, owner.products.size(), owner.searchQuery);
            owner.loading = true;
            owner.loadingView.setVisibility(View.VISIBLE);
        }

    }
}
