/*
 * Loads the next page of products once the grid has scrolled to or past the owner's halfway index.
 */
package com.jaltaTix;

import androidx.recyclerview.widget.RecyclerView;

import app.forms.LevelParser;

import java.io.UnsupportedEncodingException;

class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    final ProductsFragment owner;

    InfiniteScrollListener(ProductsFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // loading is set before the request, so later scroll events don't start a second one while
        // it runs; it is not cleared here.
        if (owner.hasMoreProducts && owner.gridLayoutManager.findLastVisibleItemPosition() >= this.owner.halfwayIndex && !owner.loading) {
            owner.loading = true;
            String stringToFilter = "";
            if (this.owner.inSearch) {
                stringToFilter = this.owner.modName;
            }
            try {
                // Passes 20 and the current product count, so each request depends on how many
                // products are already held. In search mode the module name goes in as the filter;
                // otherwise the filter is empty.
                LevelParser.loadLevels((t, p) -> owner.onResult(t, p), owner.bizId, owner.modId, owner.levelNo, owner.parentId, "1", "1", stringToFilter, "", 20, this.owner.products.size(), false, this.owner.getClass().getSimpleName());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
