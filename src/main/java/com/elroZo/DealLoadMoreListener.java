/*
 * Runs when the deals list nears its end. Online, it appends a null placeholder row, which
 * appendDeals later removes, and requests the next page with code 3, starting from the current
 * coupon and loyalty counts. Offline, it shows the no-internet view.
 */
package com.elroZo;


import devTools.AppUtils;

class DealLoadMoreListener implements AppListAdapter.OnLoadMoreListener {


    public void onLoadMore() {
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.deals.add(null);
            fragment.dealsAdapter.notifyItemInserted(fragment.deals.size() - 1);
            fragment.loadDeals(fragment.couponCount, fragment.loyaltyCount, 3);
        } else {
            fragment.showNoInternet(false);
        }
    }

    DealLoadMoreListener(DealsFragment dealsFragment) {
        fragment = dealsFragment;
    }

    final DealsFragment fragment;
}
