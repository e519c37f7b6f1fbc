/*
 * Receives product long-presses from ProductListAdapter2 for the owning ServiceFragment;
 * onLongPress takes no action.
 */
package com.lormeDex;

import app.ui.ProductListAdapter2;

import com.biz.dataManagement.PTProductObject;

class ProductPickListener implements ProductListAdapter2.ProductLongPressListener {
    final ServiceFragment owner;
    ProductPickListener(ServiceFragment owner){
        this.owner = owner;
    }

    @Override
    public void onLongPress(PTProductObject productObject) {

    }
}
