/*
 * Drives paging for a ProductListAdapter. On each scroll it refreshes the adapter's item count and
 * last visible position. It calls loadMoreListener once the end is within loadThreshold and no
 * load is running.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class EndlessScrollListener extends RecyclerView.OnScrollListener {
    final ProductListAdapter controller;

    EndlessScrollListener(ProductListAdapter controller) {
        this.controller = controller;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.controller.layoutManager != null) {
            this.controller.totalItemCount = this.controller.layoutManager.getItemCount();
            this.controller.lastVisibleItem = this.controller.layoutManager.findLastVisibleItemPosition();
            // For example, getItemCount() = 25 and findLastVisibleItemPosition() = 20 with a threshold of 5 triggers a load, because 25
            // <= 25.
            if (!this.controller.loading && this.controller.totalItemCount <= this.controller.lastVisibleItem + this.controller.loadThreshold) {
                if (this.controller.loadMoreListener != null) {
                    this.controller.loadMoreListener.onLoadMore();
                }
                // loading is set even when no listener exists, so no further load fires until
                // something resets it.
                this.controller.loading = true;
                return;
            }
            return;
        }
        // When no layout manager is cached yet, this scroll only caches it, and the threshold
        // check starts with the next scroll event.
        this.controller.layoutManager = (LinearLayoutManager) this.controller.recyclerView.getLayoutManager();
    }
}
