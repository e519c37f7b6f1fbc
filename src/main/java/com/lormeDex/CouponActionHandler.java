/*
 * Turns coupon adapter callbacks into screen actions, using the position as a code: -1 means a
 * coupon was deleted, -2 means an error, and any other value opens the coupon editor for that
 * coupon.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.CouponAdapter2;
import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class CouponActionHandler implements CouponAdapter2.CouponActionListener {

    final CouponListFragment fragment;

    CouponActionHandler(CouponListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCouponAction(PTCouponObject couponObject, int position, String message) {

        if (position == -1) {
            // Coupon deleted
            fragment.showEmptyState();
            AppUtils.showSnackbar(fragment.rootView, fragment.getResources().getString(R.string.coupon_deleted));
        } else if(position == -2) {
            // message is the name of the error string resource
            int resId = fragment.getActivity().getResources().getIdentifier(message, "string", fragment.getActivity().getPackageName());
            AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(resId), "error", false);
        } else {
            // Open the coupon editor
            Bundle data = new Bundle();
            data.putString("title", fragment.getResources().getString(R.string.edit_coupon));
            // The coupon travels under the key coupon_data; the host activity must be MyApp, or
            // the cast below throws.
            data.putSerializable("coupon_data", couponObject);
            ((MyApp) fragment.getActivity()).showFragment("CouponFragment", true, data);
        }
    }
}
