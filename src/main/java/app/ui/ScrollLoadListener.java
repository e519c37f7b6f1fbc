/*
 * Calls NewsAdapter's load-more callback from RecyclerView scroll events, with fields on the
 * adapter as the shared state.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final NewsAdapter owner;

    ScrollLoadListener(NewsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The first scroll event only caches the layout manager, so checks begin on the next
        // event; the cast needs a LinearLayoutManager.
        if (owner.layoutManager == null) {
            owner.layoutManager = (LinearLayoutManager) owner.recyclerView.getLayoutManager();
        } else {
            // lastVisibleItem gets the total item count and firstVisibleItem the last visible
            // position; for example, 20 items, last visible 17 and threshold 3 give 20 <= 20,
            // which meets the threshold.
            owner.lastVisibleItem = owner.layoutManager.getItemCount();
            owner.firstVisibleItem = owner.layoutManager.findLastVisibleItemPosition();
            // Ask for the next page once the threshold is reached, only once per load.
            if (!owner.loadingMore && owner.lastVisibleItem <= (owner.firstVisibleItem + owner.visibleThreshold) && !owner.hasMore) {
                if (owner.loadMoreListener != null) {
                    owner.loadMoreListener.onLoadMore();
                }
                // The flag is set even when no listener is registered, and while it stays true no
                // further load is requested.
                owner.loadingMore = true;
            }
        }
    }
}
