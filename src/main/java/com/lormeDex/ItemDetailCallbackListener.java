package com.lormeDex;

import app.ui.GroupListAdapter2;

import com.biz.dataManagement.CustomerGroup;

/**
 * Group long-click callback; onGroupLongClick takes no action.
 */
class ItemDetailCallbackListener implements GroupListAdapter2.GroupLongClickCallback {
    final PreviewHost owner;

    ItemDetailCallbackListener(PreviewHost owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupLongClick(CustomerGroup eventObject) {

    }
}
