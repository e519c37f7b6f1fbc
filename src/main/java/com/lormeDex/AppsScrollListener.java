/*
 * Scroll listener for an attribute editor list. At the very top it hides the header shade and
 * refreshes visibility; otherwise it shows the shade and reports the current vertical offset in
 * pixels.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class AppsScrollListener extends RecyclerView.OnScrollListener
{
    final AttributeEditorFragment owner;

    AppsScrollListener(AttributeEditorFragment owner)
    {
        this.owner = owner;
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
        // Reads the absolute offset rather than dy, so the result depends only on the position
        // reached.
        if(recyclerView.computeVerticalScrollOffset() == 0)
        {
            owner.hideHeaderShade();
            owner.onVisibilityRefreshed();
        }
        else
        {
            owner.showHeaderShade();
            owner.onSelectionChanged(recyclerView.computeVerticalScrollOffset());
        }
    }
}
