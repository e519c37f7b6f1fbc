/*
 * Clears the NearMeFragment category filter by resetting selectedCategoryId to 0 and the name to
 * empty. It then reloads businesses with loadBusinesses(0, true) and hides the market popup.
 */
package com.elroZo;

import android.view.View;

class ClearCategoryClickListener implements View.OnClickListener {
  ClearCategoryClickListener(CategoryFilterClickListener categoryFilterClickListener) {
    this.filter = categoryFilterClickListener;
  }

  final CategoryFilterClickListener filter;

  @Override public void onClick(View v) {
    filter.fragment.selectedCategoryId = 0;
    filter.fragment.selectedCategoryName = "";
    filter.fragment.loadBusinesses(0, true);
    ((MarketActivity) filter.fragment.getActivity()).hidePopup();
  }
}
