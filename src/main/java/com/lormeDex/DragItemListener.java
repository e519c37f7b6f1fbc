/*
 * Passes drag events from a DragListView to a PhotoPickFragment. Starting a drag marks the
 * fragment's grid adapter as dragging. A drag that ends at a new position clears that mark. With a
 * network connection it then saves the levels along with the fragment's modId, level and parentId;
 * without one it shows a no-internet error toast.
 */
package com.lormeDex;

import android.view.ViewGroup;

import com.paptap.pt257911.R;
import com.woxthebox.draglistview.DragListView;

import devTools.AppUtils;

/**
 * Saves the new item order when a drag ends.
 */
class DragItemListener extends DragListView.DragListListenerAdapter {

    final PhotoPickFragment owner;

    DragItemListener(PhotoPickFragment photoPickFragment) {
        super();
        owner = photoPickFragment;
    }

    @Override
    public void onItemDragStarted(int position) {

        owner.gridAdapter.dragging = true;
    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        // If position changed.
        if (fromPosition != toPosition) {
            // When an item is dropped back at its start position this block is skipped, so
            // dragging stays true.
            owner.gridAdapter.dragging = false;

            if (AppUtils.isNetworkAvailable(owner.getContext())) {
                owner.presenter.saveLevels(owner.levels, owner.modId, owner.level, owner.parentId);
            }
            else {
                AppUtils.showToast(owner.getActivity(),
                        (ViewGroup) owner.getActivity().findViewById(R.id.custom_toast_layout_id),
                        owner.getResources().getString(R.string.no_internet), "error");
            }
        }
    }
}
