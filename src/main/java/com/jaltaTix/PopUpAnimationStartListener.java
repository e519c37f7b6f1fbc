/*
 * Marks the host's alert as open as soon as the popup animation starts. The end and repeat events
 * change nothing.
 */
package com.jaltaTix;

import android.view.animation.Animation;

class PopUpAnimationStartListener implements Animation.AnimationListener {
    final HomeActivity host;

    PopUpAnimationStartListener(HomeActivity d) { host = d; }

    @Override
    public void onAnimationStart(Animation animation) {
        host.alertOpen = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
