/*
 * Handles a tap on an entry of FeaturedFragment's dealApps list. With network, it marks the
 * entry's business id as selected through BizDataHelper, copies the entry's fields into a new
 * Restaurant and passes that to launchApp. Without network, it shows the no-internet notice
 * instead.
 */
package com.elroZo;

import android.view.View;

import com.biz.dataManagement.Restaurant;
import com.jess.ui.TwoWayAdapterView;

import app.forms.BizDataHelper;
import devTools.AppUtils;

class FavoriteAddClickListener implements TwoWayAdapterView.OnItemClickListener {
  FavoriteAddClickListener(FeaturedFragment featuredFragment) {
    this.fragment = featuredFragment;
  }

  final FeaturedFragment fragment;

  @Override public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
    if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
      // position indexes dealApps directly, so the view must list entries in dealApps order.
      String tag = String.valueOf(fragment.dealApps.get(position).getBizId());
      BizDataHelper.selectBiz(tag, "", true);
      // copy the selected entry into a new business object before launching it
      Restaurant bizData = new Restaurant();
      bizData.setName(fragment.dealApps.get(position).getBizId());
      bizData.setPhone(fragment.dealApps.get(position).getBizShortName());
      bizData.setAddress(fragment.dealApps.get(position).getBizIcon());
      bizData.setCategory(fragment.dealApps.get(position).getMsViewType());
      bizData.setTag(fragment.dealApps.get(position).getBizLayout());
      // The cuisine field gets the deal type with an open_ prefix, so a deal type of coupon
      // becomes open_coupon.
      bizData.setCuisine(String.format("open_%s", fragment.dealApps.get(position).getDealType()));
      bizData.setPriceRange(fragment.dealApps.get(position).getDealId());
      bizData.setWebsite(fragment.dealApps.get(position).getDealTitle());
      bizData.setType(fragment.dealApps.get(position).getModId());
      bizData.setBadge(fragment.dealApps.get(position).getDealView());
      fragment.launchApp(bizData);
    } else {
        fragment.showNoInternet(false);
    }
  }
}
