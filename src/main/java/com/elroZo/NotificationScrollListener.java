/*
 * Paging trigger for NotificationListAdapter. On each scroll it stores the item count and last
 * visible position in the adapter. When the adapter is not already loading and the end is within
 * visibleThreshold, it calls loadMoreListener and sets loading. The first scroll only caches the
 * layout manager, which has to be a LinearLayoutManager for the cast to succeed.
 */
package com.elroZo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class NotificationScrollListener extends RecyclerView.OnScrollListener {

        NotificationScrollListener(final NotificationListAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (adapter.layoutManager != null) {
                adapter.totalItemCount = adapter.layoutManager.getItemCount();
                adapter.lastVisibleItem = adapter.layoutManager.findLastVisibleItemPosition();

                // With 12 rows and a threshold of 2, a last visible index of 10 gives 12 <= 12 and
                // triggers.
                if (!adapter.loading && adapter.totalItemCount <= (adapter.lastVisibleItem + adapter.visibleThreshold)) {
                    // End has been reached, request the next page
                    if (adapter.loadMoreListener != null) {
                        adapter.loadMoreListener.onLoadMore();
                    }
                    adapter.loading = true;
                }
            } else {
                adapter.layoutManager = (LinearLayoutManager) adapter.recyclerView.getLayoutManager();
            }
        }

        final NotificationListAdapter adapter;

    }
