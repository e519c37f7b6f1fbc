/*
 * Reacts to a tapped deal level by copying its header, row id, next level number and next view
 * type into the host fragment. It then stores the level in BizDataManager and opens module "9"
 * with those fields set.
 */
package com.jaltaTix;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;

import app.ui.DealAdapter2;

class LevelDataCallback implements DealAdapter2.DealClickListener {
    final ProductsFragment host;

    LevelDataCallback(ProductsFragment host) {
        this.host = host;
    }

    @Override
    public void onDealClick(PTBizLevelData levelData) {
        this.host.modName = levelData.getLdHeader();
        this.host.parentId = String.format("%s", Integer.valueOf(levelData.getLdRowId()));
        // The opened module works one level deeper, so tapping a level 2 entry stores "3".
        this.host.levelNo = String.valueOf(levelData.getLdLevelNo() + 1);
        this.host.viewType = levelData.getLdNextViewType();
        BizDataManager.setBizLevelData(levelData);
        this.host.openModule("9");
    }
}
