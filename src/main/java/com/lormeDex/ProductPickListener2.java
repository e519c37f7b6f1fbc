/*
 * Long-press handler for products in a category list whose callback is empty, so a long press on a
 * product does nothing.
 */
package com.lormeDex;

import com.biz.dataManagement.PTProductObject;

import app.ui.ProductListAdapter2;

class ProductPickListener2 implements ProductListAdapter2.ProductLongPressListener {
    final CategoryProductsFragment fragment;

    ProductPickListener2(CategoryProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLongPress(PTProductObject product) {
    }
}
