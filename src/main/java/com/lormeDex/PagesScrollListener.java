/*
 * Scroll listener for the app pages grid that hides the header shade at the top and shows it once
 * scrolled.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class PagesScrollListener extends RecyclerView.OnScrollListener
{
    final AppPagesFragment fragment;

    PagesScrollListener(AppPagesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // Uses the total vertical offset rather than dy, so scrolling back to the top hides the
        // shade again.
        if(recyclerView.computeVerticalScrollOffset() == 0)
        {
            fragment.hideHeaderShade();
        }
        else
        {
            fragment.showHeaderShade();
        }
    }
}
