/*
 * Long-click handler for deals in the products list; it does nothing with the level data it gets.
 */
package com.jaltaTix;

import app.ui.DealAdapter2;

import com.biz.dataManagement.PTBizLevelData;

class LevelSelectedListener implements DealAdapter2.DealLongClickListener {
    final ProductsFragment owner;

    LevelSelectedListener(ProductsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDealLongClick(PTBizLevelData data) {
    }
}
