/*
 * Tracks drags in a DragLevelFragment's level list: a drag start sets the adapter's dragging flag,
 * and a drop at a new position clears it and saves the level order through levelLoader.
 */
package com.lormeDex;

import android.view.ViewGroup;

import com.paptap.pt257911.R;
import com.woxthebox.draglistview.DragListView;

import devTools.AppUtils;

class DragReorderListener extends DragListView.DragListListenerAdapter {

    final DragLevelFragment owner;

    DragReorderListener(DragLevelFragment fragment){
        this.owner = fragment;
    }

    @Override
    public void onItemDragStarted(int position) {
        owner.levelAdapter.dragging = true;
    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        // A drop at the same position returns without saving; with no network the order is not
        // sent and a toast is shown.
        if (fromPosition != toPosition) {
            owner.levelAdapter.dragging = false;
            if (AppUtils.isNetworkAvailable(owner.getContext())) {
                owner.levelLoader.saveLevels(owner.levels, owner.modId, owner.level, owner.parentId);
            } else {
                AppUtils.showToast(owner.getActivity(), (ViewGroup) owner.getActivity().findViewById(R.id.custom_toast_layout_id), owner.getResources().getString(R.string.no_internet), "error");
            }
        }
    }

}
