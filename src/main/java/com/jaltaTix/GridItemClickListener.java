/*
 * Opens the next level for a tapped deal tile. It copies the deal's header, row id, next level
 * number and next view type into the DealsFragment, stores the deal as the current level data, and
 * only then opens module "9".
 */
package com.jaltaTix;

import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.jess.ui.TwoWayAdapterView;

class GridItemClickListener implements TwoWayAdapterView.OnItemClickListener {
    final DealsFragment owner;

    GridItemClickListener(DealsFragment dealsFragment) {
        this.owner = dealsFragment;
    }

    @Override
    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
        owner.modName = owner.dealItems.get(position).getLdHeader();
        owner.parentId = String.format("%s", owner.dealItems.get(position).getLdRowId());
        // One level deeper than the tapped deal, for example level 1 becomes "2".
        owner.levelNo = String.valueOf(owner.dealItems.get(position).getLdLevelNo() + 1);
        owner.viewType = owner.dealItems.get(position).getLdNextViewType();
        BizDataManager.setBizLevelData(owner.dealItems.get(position));
        owner.openModule("9");
    }
}
