package com.elroZo;

import android.content.Context;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizItemObject;
import com.biz.dataManagement.Restaurant;

import devTools.AppUtils;

/**
 * When online, opens the tapped deal as an app; offline it shows the no-internet view instead.
 */
class DealItemClickListener implements AppListAdapter.OnItemClickListener {


    public void onItemClick(BizItemObject analyticsevent, int i, String s) {
        if (AppUtils.isNetworkAvailable((Context) fragment.getActivity())) {
            BizDataHelper.selectBiz(String.valueOf(analyticsevent.getBizId()), "", true);
            // Restaurant fields carry deal data under other names: name holds the biz id, phone
            // the app name, address the icon URL, website the deal title, and cuisine "open_" plus
            // the deal type.
            Restaurant restaurant = new Restaurant();
            restaurant.setName(analyticsevent.getBizId());
            restaurant.setPhone(analyticsevent.getBizShortName());
            restaurant.setAddress(analyticsevent.getBizIcon());
            restaurant.setCategory(analyticsevent.getMsViewType());
            restaurant.setTag(analyticsevent.getBizLayout());
            restaurant.setCuisine(String.format("open_%s", analyticsevent.getDealType()));
            restaurant.setPriceRange(analyticsevent.getDealId());
            restaurant.setWebsite(analyticsevent.getDealTitle());
            restaurant.setType(analyticsevent.getModId());
            restaurant.setBadge(analyticsevent.getDealView());
            fragment.launchApp(restaurant);
        } else {
            fragment.showNoInternet(false);
        }
    }

    DealItemClickListener(DealsFragment dealsfragment) {
        fragment = dealsfragment;
    }

    final DealsFragment fragment;
}
