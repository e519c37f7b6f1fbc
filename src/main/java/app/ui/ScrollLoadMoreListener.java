/*
 * Asks for more feed items while the user scrolls near the end of the owner's list, and marks the
 * owner as loading.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ScrollLoadMoreListener extends RecyclerView.OnScrollListener
{
    final SocialFeedAdapter  owner;

    ScrollLoadMoreListener(SocialFeedAdapter  owner) { this .owner = owner; }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        if(owner.layoutManager != null)
        {
            // prefetchThreshold holds the total item count and lastLoadedPosition holds the last
            // visible position.
            owner.prefetchThreshold = owner.layoutManager.getItemCount();
            owner.lastLoadedPosition= owner.layoutManager.findLastVisibleItemPosition();

            // For example, with 40 items, last visible position 32 and pageSize 10, the check 40
            // <= 42 is true, so more items are requested.
            if (!owner.loading && owner.prefetchThreshold <= owner.lastLoadedPosition + owner.pageSize)
            {
                if (owner.loadMoreListener != null) { owner.loadMoreListener.onLoadMore(); }
                // The flag is set even when there is no listener. Nothing here clears it, so no
                // further requests are made until it is reset.
                owner.loading = true;

            }
        }
        else { owner.layoutManager =(LinearLayoutManager) owner.recyclerView.getLayoutManager(); }
    }
}
