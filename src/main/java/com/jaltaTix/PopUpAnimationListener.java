/*
 * When the pop-up's dialog animation ends, removes the dialog view from its container and clears
 * isLoading. Action 1 also calls hidePopupDefault, and any other value only removes the view.
 */
package com.jaltaTix;

import android.animation.Animator;

class PopUpAnimationListener implements Animator.AnimatorListener {
    final int action;
    final ActionPopUp popUp;

    PopUpAnimationListener(ActionPopUp popUp, int action) {
        this.popUp = popUp;
        this.action = action;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        this.popUp.alertContainer.removeView(this.popUp.alertDialogView);
        this.popUp.isLoading = false;
        if (this.action == 1) {
            this.popUp.hidePopupDefault();
        }
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
