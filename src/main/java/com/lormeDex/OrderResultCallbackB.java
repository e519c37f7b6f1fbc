/*
 * Receives category long clicks from a NamedToggleAdapter for a ProductFormFragment. The handler
 * body is empty, so long clicks have no effect here.
 */
package com.lormeDex;

import app.ui.NamedToggleAdapter;
import com.biz.dataManagement.Category;

class OrderResultCallbackB implements NamedToggleAdapter.NamedItemLongClickListener {

    final ProductFormFragment owner;

    OrderResultCallbackB(ProductFormFragment productFormFragment) {
        owner = productFormFragment;
    }

    @Override
    public void onItemLongClick(Category category) {
        // No action on long click.
    }
}
