/*
 * Scroll listener that toggles the header shade on an AbstractFormFragment after each scroll
 * event, based on the list's current vertical offset.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the screen whether its list is scrolled to the very top.
 */
class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    final AbstractFormFragment screen;

    ScrollVisibilityListener(AbstractFormFragment listScreen) {
        screen = listScreen;
    }

    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // An offset of exactly 0 means the list's content is at its top, so the shade is hidden;
        // any positive offset, even one pixel, shows it.
        if (recyclerView.computeVerticalScrollOffset() == 0)
        {
            screen.hideHeaderShade();
        }
        else
        {
            screen.showHeaderShade();
        }


    }
}
