/*
 * Receives product selections from ProductListAdapter2 for the owning ServiceFragment; onSelect
 * takes no action.
 */
package com.lormeDex;

import app.ui.ProductListAdapter2;

import com.biz.dataManagement.PTProductObject;

class ProductSelectListener implements ProductListAdapter2.ProductSelectListener {
    final ServiceFragment owner;
    ProductSelectListener(ServiceFragment owner){
        this.owner = owner;
    }

    @Override
    public void onSelect(PTProductObject productObject) {

    }
}
