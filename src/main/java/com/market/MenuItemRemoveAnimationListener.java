/*
 * Steps the pack menu close row by row. After each row's exit animation it removes that row and
 * refreshes the adapter. It then moves to the next lower row through animateMenuItemRemoval, or,
 * once row 0 is gone, slides the whole panel down with MenuCloseAnimationListener.
 */
package com.market;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.paptap.pt257911.R;

class MenuItemRemoveAnimationListener implements Animation.AnimationListener {
    final BaseActivity owner;
    MenuItemRemoveAnimationListener(BaseActivity owner) { this.owner = owner; }
    @Override
    public void onAnimationStart(Animation anim) { }
    @Override
    public void onAnimationRepeat(Animation anim) { }
    @Override
    public void onAnimationEnd(Animation anim) {
        owner.menuItems.remove(owner.menuRemaining);
        owner.menuAdapter.notifyDataSetChanged();
        if (owner.menuRemaining == 0) {
            Animation downAnim = AnimationUtils.loadAnimation(owner, R.anim.bottom_down);
            downAnim.setAnimationListener(new MenuCloseAnimationListener(this));
            owner.menuPanel.startAnimation(downAnim);
        } else {
            owner.menuRemaining--;
            owner.animateMenuItemRemoval();
        }
    }
}
