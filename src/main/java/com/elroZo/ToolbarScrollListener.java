package com.elroZo;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Feeds list scrolling into the adapter's header parallax. It does nothing while no header is
 * attached.
 */
class ToolbarScrollListener extends RecyclerView.OnScrollListener
{
    final MarketListAdapter adapter;

    ToolbarScrollListener(MarketListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        if (this.adapter.header != null)
        {
            // When findViewByPosition(0) of the layout manager returns the header, the real scroll offset is used.
            // Otherwise the header's full height is applied.
            if (this.adapter.recyclerView.getLayoutManager().findViewByPosition(0) ==
                this.adapter.header)
            {
                this.adapter.applyScroll(this.adapter.recyclerView.computeVerticalScrollOffset());
            }
            else
            {
                this.adapter.applyScroll(this.adapter.header.getHeight());
            }
        }
    }
}
