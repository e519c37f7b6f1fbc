/*
 * Long-click callback for level items that does nothing, so long presses in the module list have
 * no effect.
 */
package com.jaltaTix;

import app.ui.BizLevelAdapter2;

import com.biz.dataManagement.PTBizLevelData;

class EmptyLevelCallback implements BizLevelAdapter2.OnItemLongClickListener {
    final ModuleListFragment fragment;

    EmptyLevelCallback(ModuleListFragment moduleListFragment) {
        this.fragment = moduleListFragment;
    }

    public void onItemLongClick(PTBizLevelData levelData) {
    }
}
