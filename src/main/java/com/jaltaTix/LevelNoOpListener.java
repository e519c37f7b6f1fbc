/*
 * Long-click listener for gallery level items whose handler does nothing, so long presses on a
 * level have no effect.
 */
package com.jaltaTix;

import app.ui.BizLevelAdapter;

import com.biz.dataManagement.PTBizLevelData;

class LevelNoOpListener implements BizLevelAdapter.OnItemLongClickListener {
    
    final GalleryFragment fragment;
    
    LevelNoOpListener(final GalleryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemLongClick(final PTBizLevelData ptBizLevelData) {
    }
}
