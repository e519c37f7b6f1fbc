/*
 * Animation listener that reloads the popup's cart when the animation ends; start and repeat
 * events do nothing.
 */
package com.jaltaTix;

import android.view.animation.Animation;

class AnimationEndListener3 implements Animation.AnimationListener {
    final ActionPopUp popUp;

    AnimationEndListener3(ActionPopUp actionPopUp) {
        this.popUp = actionPopUp;
    }

    public void onAnimationEnd(Animation animation) {
        this.popUp.reloadCart();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
