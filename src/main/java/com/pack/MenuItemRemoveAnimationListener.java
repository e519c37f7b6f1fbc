package com.pack;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.paptap.pt257911.R;

/**
 * Closing animates items out from last to first. Each end removes the item at menuIndex. It then
 * animates the next lower item, or slides the panel down once index 0 is gone.
 */
class MenuItemRemoveAnimationListener implements Animation.AnimationListener{

    final PackBaseActivity activity;

    MenuItemRemoveAnimationListener(PackBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do Nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // after menu item animation, remove item
        this.activity.menuItems.remove(this.activity.menuIndex);
        // update adapter
        this.activity.menuAdapter.notifyDataSetChanged();

        if(this.activity.menuIndex == 0){
            // last menu animation, hide menu
            Animation bottomDown = AnimationUtils.loadAnimation(this.activity, R.anim.bottom_down);
            bottomDown.setAnimationListener(new MenuHideAnimationListener(this));
            this.activity.menuPanel.startAnimation(bottomDown);
        }else{
            // some menu has yet to animate, so do it
            this.activity.menuIndex--;
            this.activity.animateMenuItemOut();
        }
    }
}
