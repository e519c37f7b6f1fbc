/*
 * Builds a blank coupon seeded from appData.getLang2 and getPlatform and opens CouponFragment with
 * it, flagged as new.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.MenuItem;

import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

/**
 * Menu item click that opens the coupon editor for a new coupon
 */
class CouponAddClickListener implements MenuItem.OnMenuItemClickListener
{
    final CouponListFragment fragment;

    CouponAddClickListener(CouponListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        PTCouponObject couponData = new PTCouponObject();
        // The blank coupon gets record id 0; its symbol fields are copied from the host MyApp's
        // appData.
        couponData.setRecordId("0");
        couponData.setSymbol(((MyApp)fragment.getActivity()).appData.getLang2());
        couponData.setSymbolId(((MyApp) fragment.getActivity()).appData.getPlatform());

        Bundle data = new Bundle();
        data.putString("title", fragment.getActivity().getResources().getString(R.string.add_coupon));
        data.putSerializable("coupon_data", couponData);
        data.putBoolean("newCoupon", true);
        ((MyApp) fragment.getActivity()).showFragment("CouponFragment", true, data);
        // Returning false leaves the click unconsumed, so the menu's normal handling still runs.
        return false;
    }
}
