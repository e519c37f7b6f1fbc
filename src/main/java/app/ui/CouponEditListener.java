/*
 * Click handler for a coupon row's edit control: it reports the stored coupon and its bind-time
 * position to the owner with the action "edit".
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTCouponObject;

/**
 * Passes the edit action for a coupon item to the callback.
 */
class CouponEditListener implements View.OnClickListener {
    final CouponAdapter2.CouponViewHolder listenerHost;
    final CouponAdapter2.CouponActionListener callback;
    final PTCouponObject coupon;
    final int position;

    CouponEditListener(CouponAdapter2.CouponViewHolder holder, CouponAdapter2.CouponActionListener callback_,
                              PTCouponObject object, int i) {
        listenerHost = holder;
        callback = callback_;
        coupon = object;
        position = i;
    }
    @Override
    public void onClick(View view) {
        // The position is the one captured when the row was bound, not re-read from the holder.
        callback.onCouponAction(coupon, position, "edit");
    }
}
