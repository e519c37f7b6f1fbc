/*
 * Receives order clicks from OrderAdapter on behalf of CustomerPreviewFragment and ignores them.
 */
package com.lormeDex;

import app.ui.OrderAdapter;
import com.biz.dataManagement.PTOrderObject;

class OrderCallback implements OrderAdapter.OrderClickCallback {
    final CustomerPreviewFragment owner;

    OrderCallback(CustomerPreviewFragment previewHost) {
        this.owner = previewHost;
    }

    @Override
    public void onOrderClick(PTOrderObject order) {

    }
}
