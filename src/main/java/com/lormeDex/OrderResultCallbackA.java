/*
 * Receives category item clicks from a NamedToggleAdapter for a ProductFormFragment. The handler
 * body is empty, so clicks have no effect here.
 */
package com.lormeDex;

import app.ui.NamedToggleAdapter;
import com.biz.dataManagement.Category;

class OrderResultCallbackA implements NamedToggleAdapter.NamedItemClickListener {

    final ProductFormFragment owner;

    OrderResultCallbackA(ProductFormFragment productFormFragment) {
        owner = productFormFragment;
    }

    @Override
    public void onItemClick(final Category category) {
        // No action on click.
    }
}
