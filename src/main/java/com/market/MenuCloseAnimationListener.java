/*
 * Finishes the pack menu close once the panel's slide-down ends. It clears the animating flag,
 * lays the panel out below the main container, hides it and marks the menu closed.
 * navigateToMenuItem runs last, so this state is reset before a new screen starts.
 */
package com.market;

import android.view.View;
import android.view.animation.Animation;

class MenuCloseAnimationListener implements Animation.AnimationListener {
    final MenuItemRemoveAnimationListener owner;
    MenuCloseAnimationListener(MenuItemRemoveAnimationListener owner) { this.owner = owner; }
    @Override
    public void onAnimationStart(Animation anim) { }
    @Override
    public void onAnimationRepeat(Animation anim) { }
    @Override
    public void onAnimationEnd(Animation anim) {
        owner.owner.menuAnimating = false;
        owner.owner.menuPanel.layout(
                owner.owner.mainContainer.getLeft(),
                owner.owner.mainContainer.getBottom(),
                owner.owner.mainContainer.getRight(),
                owner.owner.menuBottom);
        owner.owner.menuPanel.setVisibility(View.INVISIBLE);
        owner.owner.menuOpen = false;
        owner.owner.navigateToMenuItem();
    }
}
