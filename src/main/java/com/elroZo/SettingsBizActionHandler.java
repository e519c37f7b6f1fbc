/*
 * Carries out the actions chosen from a business row's menu for a SearchFragment2. "open" launches
 * the business when the network is available, "uninstall" asks the fragment to confirm removal,
 * and "restore" adds a shortcut; any other action string does nothing.
 */
package com.elroZo;


import app.forms.BizDataHelper;

import com.biz.dataManagement.Restaurant;

import devTools.AppUtils;
import devTools.ShortcutHelper;

class SettingsBizActionHandler implements BizAdapter.OnBizActionListener {
    final SearchFragment2 fragment;

    SettingsBizActionHandler(final SearchFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBizAction(final Restaurant biz, final int position, final String action) {
        switch (action) {
            case "open":
                // Without a network connection the fragment's no-internet view is shown, and
                // nothing is selected or launched.
                if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
                    BizDataHelper.selectBiz(String.valueOf(biz.getName()), "", true);
                    // Only name, phone, address, category and tag are copied into the object
                    // passed to launchApp.
                    final Restaurant restaurant = new Restaurant();
                    restaurant.setName(String.valueOf(biz.getName()));
                    restaurant.setPhone(biz.getPhone());
                    restaurant.setAddress(biz.getAddress());
                    restaurant.setCategory(biz.getCategory());
                    restaurant.setTag(biz.getTag());
                    fragment.launchApp(restaurant);
                } else {
                    fragment.showNoInternet(false);
                }
                break;
            case "uninstall":
                fragment.confirmRemove(biz);
                break;
            case "restore":
                final String name = biz.getName();
                final String defaultUrl = biz.getPhone();
                final String localUri = biz.getAddress();
                // The phone value is passed as the shortcut URL and the address value as its local
                // URI, with the name as its label.
                new ShortcutHelper(fragment.getContext()).addShortcut(defaultUrl, name, localUri);

                break;
        }
    }
}
