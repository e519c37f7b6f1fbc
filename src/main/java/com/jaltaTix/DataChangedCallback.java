/*
 * Refreshes the DealsFragment's featured list whenever a deal's favorite flag changes.
 */
package com.jaltaTix;

import app.ui.DealAdapter;

import com.biz.dataManagement.PTBizLevelData;

class DataChangedCallback implements DealAdapter.DealFavoriteListener {
    final DealsFragment owner;

    DataChangedCallback(DealsFragment dealsFragment) {
        this.owner = dealsFragment;
    }

    @Override
    public void onFavoriteChanged(PTBizLevelData updatedItem, boolean added) {
        // The changed item and the added flag are ignored, and the whole adapter is redrawn. An
        // exception, for example from a null adapter, is only printed.
        try {
            owner.featuredAdapter.notifyDataSetChanged();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
