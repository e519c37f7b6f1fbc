package com.lormeDex;

import app.ui.GroupListAdapter2;

import com.biz.dataManagement.CustomerGroup;

/**
 * Group click callback; onGroupClick takes no action.
 */
class SelectionCallbackListener implements GroupListAdapter2.GroupClickCallback {
    final PreviewHost owner;
    SelectionCallbackListener(PreviewHost owner){
        this.owner = owner;
    }
    @Override
    public void onGroupClick(CustomerGroup modRecord) {

    }
}
