/*
 * Ties the end of a registration animation to the sign-up request; onAnimationEnd does all the
 * work and the other three callbacks are empty. The request goes through
 * BizDataHelper.registerClient with the customer name, phone number and country code already
 * stored on the HomeActivity, and its reply comes back to activity.onResult. The SMS retriever is
 * started before the request is sent.
 */
package com.jaltaTix;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

/**
 * When the animation ends, hides the keyboard and the privacy panel, starts
 * verification, sends the customer details and shows a progress dialog.
 */
class RegistrationAnimationListener implements Animator.AnimatorListener {

    final HomeActivity activity;
    final EditText            editText;

    RegistrationAnimationListener(final HomeActivity paptapBaseActivity, final EditText editText) {
        this.activity = paptapBaseActivity;
        this.editText = editText;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {}

    @Override
    public void onAnimationEnd(final Animator animator) {
        AppUtils.hideKeyboard(activity.getSystemService(Context.INPUT_METHOD_SERVICE), editText.getWindowToken());

        if (activity.customerExists) {
            final boolean phoneOnly = activity.phoneVerifyOnly;
        }

        // Only the privacyWrapper inside credentialsView is hidden; GONE also frees its space.
        activity.credentialsView.findViewById(R.id.privacyWrapper).setVisibility(View.GONE);

        activity.startSmsRetriever();

        // The false flag and the activity's simple class name are passed through as given, and the
        // reply callback routes every request code to activity.onResult.
        BizDataHelper.registerClient(
                (requestCode, response) -> activity.onResult(requestCode, response),
                BizDataManager.currentBiz.getBizid(),
                activity.customerName,
                activity.phoneNumber,
                activity.countryCode,
                false,
                activity.getClass().getSimpleName()
        );

        activity.showProgressDialog("");
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {}

    @Override
    public void onAnimationStart(final Animator animator) {}
}
