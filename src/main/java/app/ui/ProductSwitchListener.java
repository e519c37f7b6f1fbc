/*
 * Copies a product switch's checked state into the product's connected-to-category flag. It sets
 * both the adapter's list entry at the switch's tagged position and the product given at
 * construction.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.biz.dataManagement.PTProductObject;

class ProductSwitchListener implements  View.OnClickListener {
    final ProductListAdapter2.ProductViewHolder holder;
    final PTProductObject product;

    ProductSwitchListener(ProductListAdapter2.ProductViewHolder holder, PTProductObject product) {
        this.holder = holder;
        this.product = product;
    }

    public void onClick(View view) {
        // The tag must be the Integer position set when the row was bound; a missing or different
        // tag fails here.
        int position = (Integer)view.getTag();
        final PTProductObject listProduct = (PTProductObject) this.holder.adapter.products.get(position);
        listProduct.setConnectedToCat(((SwitchCompat)view).isChecked());
        this.product.setConnectedToCat(((SwitchCompat)view).isChecked());
    }
}
