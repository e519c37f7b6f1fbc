package com.elroZo;

import android.content.Context;
import android.view.View;

import com.biz.dataManagement.Restaurant;
import com.jess.ui.j;

import app.forms.BizDataHelper;
import devTools.AppUtils;

class FavoriteAddClickListener implements j.c_2 {
  FavoriteAddClickListener(FeaturedFragment featuredFragment) {
    this.fragment = featuredFragment;
  }

  final FeaturedFragment fragment;

  /**
   * When offline, only the no-internet notice is shown. Otherwise the entry is registered by name
   * before launch.
   */
  @Override public void a(j parent, View view, int position, long id) {
    if (AppUtils.isNetworkAvailable((Context) fragment.getActivity())) {
      String tag = String.valueOf(fragment.dealApps.get(position).getName());
      BizDataHelper.registerBiz(tag, "", true);
      // copy the selected entry into a new business object before launching it
      Restaurant bizData = new Restaurant();
      bizData.setName(fragment.dealApps.get(position).getName());
      bizData.setPhone(fragment.dealApps.get(position).getPhone());
      bizData.setAddress(fragment.dealApps.get(position).getAddress());
      bizData.setCategory(fragment.dealApps.get(position).getCategory());
      bizData.setTag(fragment.dealApps.get(position).getTag());
      // The cuisine gets an open_ prefix, e.g. "pizza" becomes "open_pizza". Fields not set here
      // keep the Restaurant defaults, and the list entry itself is left unchanged.
      bizData.setCuisine(String.format("open_%s", fragment.dealApps.get(position).getCuisine()));
      bizData.setPriceRange(fragment.dealApps.get(position).getPriceRange());
      bizData.setWebsite(fragment.dealApps.get(position).getWebsite());
      bizData.setType(fragment.dealApps.get(position).getType());
      bizData.setBadge(fragment.dealApps.get(position).getBadge());
      fragment.launchApp(bizData);
    } else {
        fragment.showNoInternet(false);
    }
  }
}
