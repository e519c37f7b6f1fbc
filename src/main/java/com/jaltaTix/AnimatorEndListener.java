/*
 * Runs when the registration view's slide-out animation ends. It shows a blank progress dialog,
 * sends the forget-me message over the web socket and reloads the customer for the current
 * business, with the result delivered to the activity's onResult.
 */
package com.jaltaTix;

import android.animation.Animator;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;

import devTools.WebSocketManager;

class AnimatorEndListener implements Animator.AnimatorListener {
    final ReverseTransitionClickListener owner;

    AnimatorEndListener(ReverseTransitionClickListener reverseTransitionClickListener) {
        this.owner = reverseTransitionClickListener;
    }

    @Override
    public void onAnimationStart(Animator arg1) {

    }

    @Override
    public void onAnimationEnd(Animator arg1) {
        owner.activity.showProgressDialog("");

        WebSocketManager.sendForgetMe();
        // BizDataManager.currentBiz must be set here, since its business id is read for the
        // reload.
        BizDataHelper.loadCustomer(
                owner.activity::onResult,
                BizDataManager.currentBiz.getBizid(),
                owner.activity.getClass().getSimpleName(),
                false);
    }

    @Override
    public void onAnimationCancel(Animator arg1) {

    }

    @Override
    public void onAnimationRepeat(Animator arg1) {

    }
}
