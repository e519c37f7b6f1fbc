/*
 * Listener for the slide started by AnimatedDismissClickListener. When the slide ends, it removes
 * the overlay from its container. If the host is an EditProfileActivity with customerExists set,
 * it also shows the progress dialog and reloads the current business's customer, with the result
 * going to the host's onResult. Start, cancel and repeat do nothing.
 */
package com.jaltaTix;

import static com.biz.dataManagement.BizDataManager.currentBiz;

import android.animation.Animator;

import app.forms.BizDataHelper;

class RemoveViewOnAnimationEnd implements Animator.AnimatorListener {

    final AnimatedDismissClickListener parent;

    RemoveViewOnAnimationEnd(AnimatedDismissClickListener ri) {
        parent = ri;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator also calls onAnimationEnd after a cancel, so the overlay is removed
        // in both cases.
        parent.container.removeView(parent.overlay);

        if(parent.host instanceof EditProfileActivity){
            // The customer is only reloaded for a profile that already exists.
            if (parent.host.customerExists){

                parent.host.showProgressDialog("");
                BizDataHelper.loadCustomer((code, message) -> parent.host.onResult(code, message), currentBiz.getBizid(), RemoveViewOnAnimationEnd.class.getSimpleName(), false);
            }

        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
