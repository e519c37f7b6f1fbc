/*
 * After a product row's removal animation ends, drops the product from the popup's cartProducts,
 * removes its row from productsLayout, then refreshes the cart.
 */
package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;

import com.biz.dataManagement.PTProductObject;

class ProductRemoveAnimationListener implements Animation.AnimationListener {
    final ActionPopUp popUp;
    final PTProductObject product;
    final View view;

    ProductRemoveAnimationListener(ActionPopUp a, PTProductObject p, View v) {
        popUp = a; product = p; view = v;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popUp.cartProducts.remove(product);

        popUp.productsLayout.removeView(view);

        // The data and the view are both removed before refreshCart runs, so the refresh sees the
        // shorter list.
        popUp.refreshCart();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
