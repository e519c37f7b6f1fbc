/*
 * Handles the add-product menu item. It builds a blank product with a currency discount type and
 * record and item ids of "0", then opens the product form with it and a localized title.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.MenuItem;

import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

class AddProductClickListener implements MenuItem.OnMenuItemClickListener {

    final ProductListFragment plf;

    AddProductClickListener(ProductListFragment plf) {
        this.plf = plf;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        PTProductObject po = new PTProductObject();
        po.setDiscountType("currency");
        po.setRecordId("0");
        // the product form tells a new product by its item id
        po.setItemId("0");
        Bundle bData = new Bundle();
        bData.putString("title", plf.getActivity().getResources().getString(R.string.add_product));
        bData.putSerializable("product_data", po);
        ((MyApp) plf.getActivity()).showFragment("ProductFragment", true, bData);
        // Returning false leaves the click unconsumed, so other menu handlers can still act on it.
        return false;
    }
}
