package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks the OrderAdapter for the next page once the visible rows get close to
 * the end.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The {@code OrderAdapter} that created the current {@code LoadMoreScrollListener}
     * object.
     */
    final OrderAdapter adapter;

    // ---------------------------------------------------------------------------------------------

    /**
     * Local constructor for the {@code LoadMoreScrollListener} class.
     * @param adapter The {@code OrderAdapter} that created the current
     *                {@code LoadMoreScrollListener} object.
     */
    LoadMoreScrollListener(OrderAdapter adapter) {
        this.adapter = adapter;
    }

    // ---------------------------------------------------------------------------------------------


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The first scroll only caches the layout manager, and the threshold is checked from the
        // next scroll on. The RecyclerView must use a LinearLayoutManager, or the cast fails.
        if (this.adapter.layoutManager != null) {
            // Read the current positions from the layout manager.
            this.adapter.totalItemCount = this.adapter.layoutManager.getItemCount();
            this.adapter.firstVisibleItem = this.adapter.layoutManager.findLastVisibleItemPosition();

            if (!this.adapter.loadingMore) {
                // With totalItemCount 20, firstVisibleItem 18 and threshold 2, 20 <= 20 triggers a
                // load. loadingMore stays true until the owner resets it, so the load fires once.
                if (this.adapter.totalItemCount <= (this.adapter.firstVisibleItem + this.adapter.visibleThreshold)) {
                    // End has been reached.
                    if (this.adapter.loadMoreCallback != null) {
                        this.adapter.loadMoreCallback.onLoadMore();
                    }

                    this.adapter.loadingMore = true;
                }
            }
        }

        else {
            // Keep a reference to the layout manager if no existing reference was found.
            this.adapter.layoutManager = (LinearLayoutManager) this.adapter.recyclerView.getLayoutManager();
        }
    }
}
