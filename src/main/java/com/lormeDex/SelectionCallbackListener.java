/*
 * Receives clicks on customer groups from GroupListAdapter2 and keeps the owning
 * CustomerPreviewFragment; onGroupClick takes no action.
 */
package com.lormeDex;

import app.ui.GroupListAdapter2;

import com.biz.dataManagement.CustomerGroup;

class SelectionCallbackListener implements GroupListAdapter2.GroupClickCallback {
    final CustomerPreviewFragment owner;
    SelectionCallbackListener(CustomerPreviewFragment owner){
        this.owner = owner;
    }
    @Override
    public void onGroupClick(CustomerGroup modRecord) {

    }
}
