/*
 * Opens the category filter popup for NearMeFragment when the network is available, and otherwise
 * shows the no-internet notice. It asks MarketActivity for an empty popup, inflates the category
 * layout into its popupData container, and stores that view and its list back on the fragment. It
 * also wires the Clear button to a ClearCategoryClickListener holding this listener. The list is
 * then filled either by an HTTP request or by fragment.setBizList(null), depending on
 * fragment.bizList.
 */
package com.elroZo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

class CategoryFilterClickListener implements View.OnClickListener {
  CategoryFilterClickListener(NearMeFragment nearMeFragment, LayoutInflater layoutInflater) {
    this.fragment = nearMeFragment;
    this.inflater = layoutInflater;
  }

  final NearMeFragment fragment;

  final LayoutInflater inflater;

  @Override public void onClick(View v) {
    if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
      ((MarketActivity) fragment.getActivity())
          .showPopupWithoutInput("");
      LinearLayout dataView = (LinearLayout) fragment.getActivity()
          .findViewById(R.id.popupData);
      fragment.contentView = inflater.inflate(R.layout.market_popup_categories,
          dataView, true);
      TextView clearButton = (TextView) fragment.contentView.findViewById(R.id.buttonClear);
      clearButton.setTextColor(Color.parseColor(((MarketActivity) fragment.getActivity()).marketData.getAccentColor()));
      // Clear is hidden while selectedCategoryId is 0, the value ClearCategoryClickListener resets
      // it to, so Clear is only offered while a category is chosen.
      if (fragment.selectedCategoryId == 0) {
        clearButton.setVisibility(View.GONE);
      } else {
        clearButton.setVisibility(View.VISIBLE);
      }
      clearButton.setOnClickListener(new ClearCategoryClickListener(this));
      // From here on, fragment.recyclerView refers to the list inside the popup, not any list the
      // fragment held before.
      fragment.recyclerView = (RecyclerView) fragment.contentView
          .findViewById(R.id.listBtnList);
      // load the category list from the server only when it is not cached yet
      if (fragment.bizList == null) {
        // The request URL joins the stored base-URL preference with the getSubCategoryList action,
        // and HttpRequestTask is given the fragment and its activity.
        String url = String.format("%s/api/app_market.php?action=%s",
            AppUtils.getPreference("paptapUrl", fragment.getActivity()), "getSubCategoryList");
        (new HttpRequestTask(7, fragment, fragment.getActivity()))
            .execute(url, null);
      } else {
        fragment.setBizList(null);
      }
    } else {
        fragment.showNoInternet(false);
    }
  }
}
