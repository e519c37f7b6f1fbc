/*
 * Scrolls the fragment's main scroll view while a list item is dragged. It shares state with the
 * fragment through lastDragY, lastDragPosition and the adapter's dragging flag. The first drag
 * callback records a baseline, each later one compares the new y with it and scrolls by 15 pixels
 * down or up, and the end of the drag clears the flag so the next drag starts fresh.
 */
package com.lormeDex;

import android.util.Log;

import com.woxthebox.draglistview.DragListView;

class DragScrollListener implements DragListView.DragListListener {
    final PreviewFormFragment2 fragment;
    DragScrollListener(PreviewFormFragment2 fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragging(int itemPosition, float x, float y) {
        // The first callback of a drag only records the baseline; no scrolling happens until the
        // next sample arrives.
        if (!fragment.itemAdapter.dragging) {
            fragment.lastDragY = y;
            fragment.lastDragPosition = itemPosition;
            fragment.itemAdapter.dragging = true;
        } else {
            if (y > fragment.lastDragY) {
                // x is passed as the horizontal scroll amount, while the vertical step is fixed at
                // 15 pixels per callback; an unchanged y scrolls nothing.
                fragment.mainScroll.smoothScrollBy((int) x, 15);
            } else if (y < fragment.lastDragY) {
                fragment.mainScroll.smoothScrollBy((int) x, -15);
            }

            // When the item crosses into a new position, the baseline moves 20 pixels against the
            // direction of travel. For example, moving from position 2 to 3 at y=300 sets
            // lastDragY to 280, so the next sample at 281 or above keeps scrolling down.
            if (fragment.lastDragPosition < itemPosition) {
                fragment.lastDragY = y - 20;
                fragment.lastDragPosition = itemPosition;
            } else if (fragment.lastDragPosition > itemPosition) {
                fragment.lastDragY = y + 20;
                fragment.lastDragPosition = itemPosition;
            }
        }

        Log.e("onItemDragging", String.format("onItemDragging: itemPosition: %s  x:  %s  y:  %s", String.valueOf(itemPosition), String.valueOf(x), String.valueOf(y)));
    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        fragment.itemAdapter.dragging = false;
    }
}
