/*
 * When the product adapter asks for more, appends a null row, tells the adapter it was inserted
 * and requests the next filtered page from BizAdminApi.
 */
package com.lormeDex;

import app.ui.ProductListAdapter;
import app.forms.BizAdminApi;

class LoadMoreListener implements ProductListAdapter.OnLoadMoreListener {
    final ProductListFragment owner;

    LoadMoreListener(ProductListFragment productListFragment) {
        owner = productListFragment;
    }

    @Override
    public void onLoadMore() {
        owner.products.add(null);
        owner.productAdapter.notifyItemInserted(owner.products.size() - 1);
        // The offset is the null row's index: with 20 rows before, the null sits at index 20 and
        // 20 is sent.
        new BizAdminApi(owner.getActivity(), owner).loadProductsWithFilter(owner.products.size() - 1, owner.query,
                ProductListFragment.PAGE_REQUEST, owner.filterName);
    }
}
