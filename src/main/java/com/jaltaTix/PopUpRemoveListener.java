/*
 * Finishes removing a product row from the pop-up's cart after its removal animation. The row view
 * is dropped, and then the cart is reloaded, or the pop-up closes with a result code when no
 * products are left.
 */
package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;

class PopUpRemoveListener implements Animation.AnimationListener {
    final ActionPopUp popUp;
    final View view;

    PopUpRemoveListener(ActionPopUp popUp, View view) {
        this.popUp = popUp;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        this.popUp.productsLayout.removeView(this.view);
        // Last product removed: close the pop-up with a result code
        if (this.popUp.cartProducts.size() == 0) {
            // The flags are checked in order, so a meeting, coupon or subscription/punch pass
            // gives 623 even when buyNowCart is also set.
            if (this.popUp.isMeeting || this.popUp.isCoupon || this.popUp.isSubscriptionOrPunchPass) {
                this.popUp.setResult(623, null);
            } else if (this.popUp.buyNowCart) {
                this.popUp.setResult(671, null);
            } else {
                this.popUp.setResult(626, null);
            }
            this.popUp.finish();
            return;
        }
        this.popUp.reloadCart();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
