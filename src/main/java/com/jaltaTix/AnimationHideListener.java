/*
 * When an animation ends, marks the owning fragment's drawer closed and hides its right drawer
 * with GONE so it takes no space; start and repeat events are ignored.
 */
package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;

class AnimationHideListener implements Animation.AnimationListener {
    final BaseFragment3 owner;

    AnimationHideListener(BaseFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.drawerOpen = false;
        owner.rightDrawer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
