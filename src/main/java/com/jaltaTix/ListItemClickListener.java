/*
 * Opens the next level for a tapped featured deal: copies its header, row id, next level number
 * and next view type into the deals fragment, then opens module "9" with those values in place.
 */
package com.jaltaTix;

import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.jess.ui.TwoWayAdapterView;

class ListItemClickListener implements TwoWayAdapterView.OnItemClickListener {
    final DealsFragment fragment;

    ListItemClickListener(DealsFragment dealsFragment) {
        fragment = dealsFragment;
    }

    @Override // com.jess.ui.TwoWayAdapterView.OnItemClickListener
    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
        fragment.modName = fragment.featuredItems.get(position).getLdHeader();
        // Formatting the boxed Integer with %s gives the plain decimal id, so 42 becomes "42".
        fragment.parentId = String.format("%s", Integer.valueOf(fragment.featuredItems.get(position).getLdRowId()));
        // The next level is one deeper than the tapped item, so level 1 gives "2".
        fragment.levelNo = String.valueOf(fragment.featuredItems.get(position).getLdLevelNo() + 1);
        fragment.viewType = fragment.featuredItems.get(position).getLdNextViewType();
        // The shared level data must be set before openModule("9") runs.
        BizDataManager.setBizLevelData(fragment.featuredItems.get(position));
        fragment.openModule("9");
    }
}
