package com.elroZo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drives paging for a ReviewAdapter by reading and writing that adapter's counters, loading flag
 * and layout manager. The first scroll event only copies the LinearLayoutManager from the
 * adapter's RecyclerView. Later events compare the item count with the last visible position.
 */
class DealsScrollListener extends RecyclerView.OnScrollListener {

        final ReviewAdapter adapter;
        DealsScrollListener(final ReviewAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (adapter.layoutManager != null) {
                adapter.totalItemCount = adapter.layoutManager.getItemCount();
                adapter.lastVisibleItem = adapter.layoutManager.findLastVisibleItemPosition();
                // With a threshold of 2 and 20 items, a last visible index of 18 gives 20 <= 20
                // and triggers a request.
                if (!adapter.loading && adapter.totalItemCount <= (adapter.lastVisibleItem + adapter.visibleThreshold)) {
                    // End has been reached, request the next page
                    if (adapter.loadMoreListener != null) {
                        adapter.loadMoreListener.onLoadMore();
                    }
                    // loading stays true until something outside this listener resets it, which
                    // blocks repeat requests while a page is pending.
                    adapter.loading = true;

                }
            } else {
                adapter.layoutManager = (LinearLayoutManager) adapter.recyclerView.getLayoutManager();
            }
        }

    }
