/*
 * Tap handler for a coupon row that forwards the coupon captured at bind time to the coupon-click
 * callback of CouponListAdapter.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTCouponObject;

class CouponClickListener implements View.OnClickListener {
final CouponListAdapter.CouponViewHolder holder;
final CouponListAdapter.CouponClickListener listener;
final PTCouponObject coupon;

CouponClickListener(CouponListAdapter.CouponViewHolder holder, CouponListAdapter.CouponClickListener listener,
                    PTCouponObject coupon) {
    this.holder = holder;
    this.listener = listener;
    this.coupon = coupon;
}

   @Override
   public void onClick(View v) {
       listener.onCouponClicked(coupon);
   }
}
