/*
 * When the view is clicked, this passes the coupon and the holder's redeem layout to the redeem
 * listener. The listener receives the layout together with the coupon it belongs to.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTCouponObject;

class CouponClickListener2 implements View.OnClickListener
{
    final CouponAdapter.CouponViewHolder holder ;
    final CouponAdapter.RedeemListener couponListener;
    final PTCouponObject coupon;

    CouponClickListener2(CouponAdapter.CouponViewHolder holder, CouponAdapter.RedeemListener couponListener, PTCouponObject coupon)
    {
        this .holder = holder;
        this .couponListener = couponListener;
        this .coupon = coupon;
    }

    @Override public void onClick(View view)
    {
        couponListener.onRedeem(coupon, holder.redeemLayout);
    }
}
