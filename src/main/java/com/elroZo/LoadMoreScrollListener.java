/*
 * Requests the next page from a BizListAdapter when scrolling nears the end of its list, keeping
 * its counters and loading flag on the adapter.
 */
package com.elroZo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final BizListAdapter adapter;

    LoadMoreScrollListener(BizListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int direction, final int scrollAmount) {
        super.onScrolled(recyclerView, direction, scrollAmount);

        // The first scroll only caches the layout manager, so the check begins on the next scroll
        // event.
        if  (adapter.layoutManager != null)
        {
            adapter.selectedPosition = adapter.layoutManager.getItemCount();
            adapter.itemCount = adapter.layoutManager.findLastVisibleItemPosition();

            // Fires when total items <= last visible position + pageSize: for example, 20 items,
            // last visible 12 and pageSize 10 give 20 <= 22. loadingMore stays true until
            // something resets it, which blocks further requests.
            if (!adapter.loadingMore && (adapter.selectedPosition <= adapter.itemCount + adapter.pageSize))
            {
                if (adapter.loadMoreListener != null)
                    adapter.loadMoreListener.onLoadMore();

                adapter.loadingMore = true;
            }
        }
        else adapter.layoutManager = (LinearLayoutManager)adapter.recyclerView.getLayoutManager();
    }
}
