/*
 * Reacts to drags in the app-pages list. Starting a drag sets the adapter's dragging flag. A drop
 * at a new position clears the flag and, when online, updates and saves the pages order; offline,
 * it shows a no-internet toast instead.
 */
package com.lormeDex;

import android.view.ViewGroup;

import com.paptap.pt257911.R;
import com.woxthebox.draglistview.DragListView;

import devTools.AppUtils;

class DragListListener extends DragListView.DragListListenerAdapter {
    final AppPagesFragment fragment;

    DragListListener(AppPagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        // A drop back at its start position skips everything below, including clearing the
        // dragging flag.
        if (fromPosition != toPosition)
        {
            fragment.dragAdapter.dragging = false;
            // The order is only updated and saved when a network is available, so an offline drop
            // is not persisted by this method.
            if (AppUtils.isNetworkAvailable(fragment.getContext()))
            {
                fragment.adapter.updateOrder(fragment.pages);
                fragment.adapter.saveModulesOrder(fragment.pages);
            } else
            {
                AppUtils.showToast(fragment.getActivity(), (ViewGroup)fragment.getActivity().findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(R.string.no_internet), "error");
            }
        }
    }

    @Override
    public void onItemDragStarted(int position)
    {
        fragment.dragAdapter.dragging = true;
    }
}
