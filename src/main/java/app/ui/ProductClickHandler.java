/*
 * Passes a clicked product row's product to the ProductSelectListener given at bind time, which
 * must be non-null.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTProductObject;

class ProductClickHandler implements  View.OnClickListener {
    final ProductListAdapter2.ProductViewHolder holder;
    final ProductListAdapter2.ProductSelectListener listener;
    final PTProductObject product;

    ProductClickHandler(ProductListAdapter2.ProductViewHolder holder, ProductListAdapter2.ProductSelectListener listener, PTProductObject product) {
        this.holder = holder;
        this.listener = listener;
        this.product = product;
    }

    public void onClick(View view) {
        // The product is the one captured when the handler was made, so a rebound row needs a new
        // handler.
        this.listener.onSelect(this.product);
    }
}
