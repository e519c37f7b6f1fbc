/*
 * Applies a coupon picked in the CouponAdapter2 popup to PreviewFormFragment2. It reveals the
 * coupon block and fills in its label, header text and image, then stores the coupon in
 * buttonConfig and closes the popup.
 */
package com.lormeDex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.CouponAdapter2;
import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

class CouponSelectListener implements CouponAdapter2.CouponActionListener {

    final PreviewFormFragment2 owner;

    CouponSelectListener(PreviewFormFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCouponAction(PTCouponObject coupon, int position, String action) {

        owner.rootView.findViewById(R.id.couponData).setVisibility(View.VISIBLE);
        ((TextView)owner.rootView.findViewById(R.id.select_coupon)).setText(owner.getResources().getString(R.string.menu_label_265));
        ((TextView)owner.rootView.findViewById(R.id.couponText)).setText(coupon.getHeader());
        // Any exception from the image load is swallowed, so the coupon is still stored and the
        // popup still closed.
        try {
            Picasso.with(owner.getContext()).load(coupon.getCouponImageName()).into((ImageView) owner.rootView.findViewById(R.id.couponImage));
        } catch (Exception e) {

        }
        owner.buttonConfig.setSelectedCoupon(coupon);
        ((MyApp)owner.getActivity()).closePopup();
    }
}
