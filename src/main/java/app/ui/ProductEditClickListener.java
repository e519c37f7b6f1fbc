/*
 * Handles a click on a product row's edit control. It calls the action listener with the product,
 * the position captured at construction and the action string "edit".
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTProductObject;

class ProductEditClickListener implements View.OnClickListener {
    final ProductListAdapter.ProductViewHolder secondaryListener;
    final ProductListAdapter.OnProductActionListener editListener;
    final PTProductObject product;
    final int position;

    ProductEditClickListener(ProductListAdapter.ProductViewHolder secondaryListener, ProductListAdapter.OnProductActionListener listener, PTProductObject product, int position) {
        this.secondaryListener = secondaryListener;
        this.editListener = listener;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        editListener.onProductAction(product, position, "edit");
    }
}
