/*
 * On a deal tap with a network connection, selects the deal's business through BizDataHelper. It
 * then copies deal fields into a new Restaurant and passes it to the fragment's launchApp.
 * Offline, it shows the no-internet view instead.
 */
package com.elroZo;


import app.forms.BizDataHelper;

import com.biz.dataManagement.BizItemObject;
import com.biz.dataManagement.Restaurant;

import devTools.AppUtils;

class DealItemClickListener implements AppListAdapter.OnItemClickListener {


    public void onItemClick(BizItemObject deal, int position, String action) {
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            BizDataHelper.selectBiz(String.valueOf(deal.getBizId()), "", true);
            Restaurant restaurant = new Restaurant();
            // Fields are mapped by slot, not by meaning: the business id goes into name, the short
            // name into phone, and the icon into address. Cuisine becomes "open_" plus the deal
            // type, for example "open_coupon".
            restaurant.setName(deal.getBizId());
            restaurant.setPhone(deal.getBizShortName());
            restaurant.setAddress(deal.getBizIcon());
            restaurant.setCategory(deal.getMsViewType());
            restaurant.setTag(deal.getBizLayout());
            restaurant.setCuisine(String.format("open_%s", deal.getDealType()));
            restaurant.setPriceRange(deal.getDealId());
            restaurant.setWebsite(deal.getDealTitle());
            restaurant.setType(deal.getModId());
            restaurant.setBadge(deal.getDealView());
            fragment.launchApp(restaurant);
        } else {
            fragment.showNoInternet(false);
        }
    }

    DealItemClickListener(DealsFragment dealsFragment) {
        fragment = dealsFragment;
    }

    final DealsFragment fragment;
}
