/*
 * Passes a long press on a coupon row to the adapter's CouponLongClickListener, along with the
 * coupon captured when the row was bound.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTCouponObject;

class CouponLongClickListener2 implements View.OnLongClickListener {
    final CouponAdapter.CouponViewHolder holder;
    final CouponAdapter.CouponLongClickListener listener;
    final PTCouponObject coupon;
    CouponLongClickListener2(CouponAdapter.CouponViewHolder holder, CouponAdapter.CouponLongClickListener listener, PTCouponObject coupon) {
        this.holder = holder;
        this.listener = listener;
        this.coupon = coupon;
    }
    @Override
    public boolean onLongClick(View view) {
        listener.onLongClick(coupon);
        // Returning false leaves the press unconsumed, so a click listener on the view still runs
        // when the finger lifts.
        return false;
    }
}
