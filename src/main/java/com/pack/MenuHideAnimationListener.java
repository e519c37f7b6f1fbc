/*
 * Finishes closing the menu once the panel's slide-down ends. It clears the open flag, moves the
 * panel below the container, hides it, and only then runs the action chosen by the tap that
 * started the close.
 */
package com.pack;

import android.view.View;
import android.view.animation.Animation;

class MenuHideAnimationListener implements Animation.AnimationListener{

    final MenuItemRemoveAnimationListener owner;

    MenuHideAnimationListener(MenuItemRemoveAnimationListener ref){
        this.owner = ref;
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
        this.owner.activity.menuOpen = false;
        //close menu
        this.owner.activity.menuPanel.layout(this.owner.activity.container.getLeft(),
                this.owner.activity.container.getBottom(),
                this.owner.activity.container.getRight(),
                this.owner.activity.panelBottom);

        this.owner.activity.menuPanel.setVisibility(View.INVISIBLE);
        // The action runs after the panel is hidden, so share, rate or support opens over a closed
        // menu.
        this.owner.activity.runMenuAction();
    }
}
