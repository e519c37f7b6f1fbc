/*
 * Reacts to a product list action by its code. -1 means the product was deleted, so the host shows
 * its empty-products state and a snackbar. -2 shows the message as an error toast. Any other code
 * opens ProductFragment to edit that product, with an "edit product" title.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.ProductListAdapter;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;
import devTools.AppUtils;

class ProductActionCallback implements ProductListAdapter.OnProductActionListener {
  final ProductListFragment host;

  ProductActionCallback(ProductListFragment host) {
    this.host = host;
  }

  @Override
  public void onProductAction(PTProductObject pd, int code, String message) {

    // Check for deleted !
    if (code == -1) {
      host.showEmptyProducts();
      AppUtils.showSnackbar(host.rootView, host.getResources().getString(R.string.product_deleted));
    }
    else if (code == -2) {
      // Get string ID for message
      int messageId = host.getActivity().getResources().getIdentifier(message, "string", host.getActivity().getPackageName());

      // The message is looked up as a string-resource name, and that resource's text is shown.
      AppUtils.showToast(host.getActivity(), (ViewGroup) host.rootView.findViewById(R.id.custom_toast_layout_id),
          host.getResources().getString(messageId), "error", false);
    }
    else {

      Bundle b = new Bundle();
      b.putString("title", host.getResources().getString(R.string.edit_product));
      b.putSerializable("product_data", pd);

      ((MyApp) host.getActivity()).showFragment("ProductFragment", true, b);
    }
  }
}
