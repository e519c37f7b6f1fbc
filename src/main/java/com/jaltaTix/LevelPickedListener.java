package com.jaltaTix;

import app.ui.BizLevelAdapter;

import com.biz.dataManagement.PTBizLevelData;

/**
 * Opens the slider at the tapped level's position in levels2; indexOf matches by equals, and an
 * item not in that list gives -1.
 */
class LevelPickedListener implements BizLevelAdapter.OnItemClickListener {
    
    final GalleryFragment fragment;
    
    LevelPickedListener(final GalleryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final PTBizLevelData ptBizLevelData) {
        this.fragment.openSlider(this.fragment.levels2.indexOf(ptBizLevelData));
    }
}
