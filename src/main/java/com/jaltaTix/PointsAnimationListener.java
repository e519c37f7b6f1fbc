/*
 * Runs when an OnBoardingActivity points animation ends. It fades out the second coin view, shows
 * the welcome grant in the points text, and puts up a progress dialog. It then fetches the
 * customer and hands the reply to the activity's onResult.
 */
package com.jaltaTix;

import android.view.animation.Animation;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

class PointsAnimationListener implements Animation.AnimationListener {

    private final OnBoardingActivity activity;

    PointsAnimationListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // animation ends, set new points
        activity.secondCoinView.animate().alpha(0f).setDuration(200).setListener(null);
        // The '#number#' placeholder in the resource string is replaced by the welcome grant, e.g.
        // a grant of '50' turns '#number# points' into '50 points'.
        activity.customerPointsText.setText(activity.getString(R.string.points_number).replace("#number#", BizDataManager.currentBiz.getBizWelcomGrant()));
        activity.showProgressDialog("");

        BizDataHelper.fetchCustomer((reqCode, responseData) -> activity.onResult(reqCode, responseData), BizDataManager.currentBiz.getBizid(), BizDataManager.currentBiz.getBizWelcomGrant(), activity.getClass().getSimpleName(), false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
