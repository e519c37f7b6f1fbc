/*
 * Toggles the CouponListFragment header shade from the list's scroll position: hidden when the
 * list is at its top, shown otherwise.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class ScrollVisibilityListener2 extends RecyclerView.OnScrollListener
{
    final CouponListFragment fragment;

    ScrollVisibilityListener2(CouponListFragment fragment)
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

        // An offset of 0 means the list is at its top; dy could not tell this, since it is only
        // the change in one step.
        if (recyclerView.computeVerticalScrollOffset() == 0)
            fragment.hideHeaderShade();
        else
            fragment.showHeaderShade();
    }
}
