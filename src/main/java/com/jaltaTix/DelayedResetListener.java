/*
 * Animation listener that, once the animation ends, asks the home activity to refresh its current
 * module and, if both the alert and personal menu flags are set, clears them and schedules a menu
 * refresh.
 */
package com.jaltaTix;

import android.os.Handler;
import android.view.animation.Animation;

import devTools.AppUtils;

class DelayedResetListener implements Animation.AnimationListener {
    final SlideInAnimationListener owner;

    DelayedResetListener(SlideInAnimationListener owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The host is read from the owner's fragment only at end time, so that fragment must still
        // be attached to a HomeActivity then.
        HomeActivity host = (HomeActivity) owner.fragment.getActivity();
        host.postModuleRefresh(String.valueOf(host.currentModuleId));

        // If both are set, clear them and refresh after a short delay
        if (host.alertOpen && host.personalMenuOpen) {
            host.alertOpen = false;
            host.personalMenuOpen = false;

            new Handler().postDelayed(() -> owner.fragment.refreshMenu(), 550);
        }
    }
}
