/*
 * Once an animation finishes, shows a progress dialog on the owner's HomeActivity and loads
 * customer data for the current business. Each result from that load is handed to the activity's
 * onResult. The start, cancel and repeat events do nothing.
 */
package com.jaltaTix;

import android.animation.Animator;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;

class AnimationEndListener implements Animator.AnimatorListener {

    final BackClickListener owner;

    AnimationEndListener(BackClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        owner.home.showProgressDialog("");
        HomeActivity activity = owner.home;
        BizDataHelper.loadCustomer((requestCode, result) -> {
            activity.onResult(requestCode, result);
        }, BizDataManager.currentBiz.getBizid(), AnimationEndListener.class.getSimpleName(), false);

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
