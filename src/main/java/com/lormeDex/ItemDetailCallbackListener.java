/*
 * Receives long-clicks on customer groups from GroupListAdapter2 and keeps the owning
 * CustomerPreviewFragment; the callback takes no action.
 */
package com.lormeDex;

import app.ui.GroupListAdapter2;

import com.biz.dataManagement.CustomerGroup;

class ItemDetailCallbackListener implements GroupListAdapter2.GroupLongClickCallback {
    final CustomerPreviewFragment owner;

    ItemDetailCallbackListener(CustomerPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupLongClick(CustomerGroup eventObject) {

    }
}
