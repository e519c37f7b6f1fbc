/*
 * Long-press handler for a coupon row that passes the bound coupon to the long-click callback of
 * CouponListAdapter. It returns false, which leaves the press unconsumed, so the row's tap handler
 * may also run.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTCouponObject;

class CouponLongClickListener implements View.OnLongClickListener {
final CouponListAdapter.CouponViewHolder holder;
final CouponListAdapter.CouponLongClickListener listener;
final PTCouponObject coupon;

CouponLongClickListener(CouponListAdapter.CouponViewHolder holder, CouponListAdapter.CouponLongClickListener listener,
                        PTCouponObject coupon) {
    this.holder = holder;
    this.listener = listener;
    this.coupon = coupon;
}

   @Override
   public boolean onLongClick(View v) {
       listener.onCouponLongClicked(coupon);

      return false;
   }
}
