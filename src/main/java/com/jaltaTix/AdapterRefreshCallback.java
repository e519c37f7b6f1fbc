/*
 * Redraws the deals list when any item's favorite flag changes, without using which item changed
 * or its new value.
 */
package com.jaltaTix;

import app.ui.DealAdapter;

import com.biz.dataManagement.PTBizLevelData;

class AdapterRefreshCallback implements DealAdapter.DealFavoriteListener {
    final DealsFragment fragment;

    AdapterRefreshCallback(DealsFragment dealsFragment) {
        fragment = dealsFragment;
    }

    @Override // app.ui.DealAdapter.DealFavoriteListener
    public void onFavoriteChanged(PTBizLevelData data, boolean isFavorite) {
        try {
            // Any exception, such as one from a null adapter, is printed and dropped.
            fragment.dealsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
