/*
 * Opens the category connection screen for one product. On tap it builds a bundle with the
 * localized connect-category title and the product stored as Serializable under product_data, then
 * asks MyApp to show ProductCategoryFragment. This is the same screen and the same arguments that
 * ProductMenuListener uses for its connect item.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.lormeDex.MyApp;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

class ProductCategoryClickListener implements View.OnClickListener {
    final ProductListAdapter.ProductViewHolder holder;
    final PTProductObject product;

    ProductCategoryClickListener(ProductListAdapter.ProductViewHolder holder, PTProductObject product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("title", holder.adapter.activity.getResources().getString(
                R.string.connect_category));
        args.putSerializable("product_data", product);

        MyApp viewIds = (MyApp)holder.adapter.activity;
        viewIds.showFragment("ProductCategoryFragment", true, args);
    }
}
