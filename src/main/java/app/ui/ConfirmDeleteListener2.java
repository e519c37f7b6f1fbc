/*
 * Positive-button handler of the coupon delete confirmation dialog. It records which coupon and
 * position are being deleted on the coupon adapter, shows progress, and sends the delete request
 * through a CouponParser that reports back to that adapter.
 */
package app.ui;

import android.content.DialogInterface;

import app.forms.CouponParser;

import com.lormeDex.MyApp;

class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
    final CouponMenuItemListener menuListener;

    ConfirmDeleteListener2(CouponMenuItemListener menuItemListener) {
        this.menuListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The pending coupon and position are stored before the request, so they are already in
        // place when the response reaches the adapter passed as the parser's listener.
        this.menuListener.menuListener.adapterHost.adapter.pendingCoupon = this.menuListener.menuListener.coupon;
        this.menuListener.menuListener.adapterHost.adapter.pendingPosition = this.menuListener.menuListener.position;
        ((MyApp)this.menuListener.menuListener.adapterHost.adapter.activity).showProgress("");
        new CouponParser(
            this.menuListener.menuListener.adapterHost.adapter.activity,
            this.menuListener.menuListener.adapterHost.adapter)
            .deleteCoupon(this.menuListener.menuListener.coupon.getRecordId());
    }
}
