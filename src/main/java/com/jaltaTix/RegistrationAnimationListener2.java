/*
 * Starts the customer lookup once an animation finishes; onAnimationEnd is the only callback that
 * does anything. The text typed into nameInput is sent with the current business id to
 * BizDataHelper.loadCustomer, and the reply is routed to activity.onResult. The flag after the
 * name is true when this listener was made for a guest or when the activity's keepAlive is set.
 */
package com.jaltaTix;

import android.animation.Animator;
import android.content.Context;
import android.widget.EditText;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

/**
 * When the animation ends, calls {@link BizDataHelper#loadCustomer} on a background
 * thread, hides the keyboard, and shows a progress dialog.
 */
class RegistrationAnimationListener2 implements Animator.AnimatorListener {

    final HomeActivity activity;
    final boolean            guest;
    final EditText           nameInput;
    final EditText           phoneInput;

    RegistrationAnimationListener2(
            final HomeActivity activity,
            final EditText nameInput,
            final boolean guest,
            final EditText phoneInput) {
        this.activity   = activity;
        this.nameInput  = nameInput;
        this.guest      = guest;
        this.phoneInput = phoneInput;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {}

    @Override
    public void onAnimationEnd(final Animator animator) {
        // The request runs on a new thread, while the keyboard hide and progress dialog run at
        // once on the calling thread.
        new Thread(() -> {
            // The name is read when the thread runs, so it is the field's text at that moment
            // rather than when the animation ended.
            final String name = nameInput.getText().toString();
            BizDataHelper.loadCustomer(
                    (requestCode, response) -> activity.onResult(requestCode, response),
                    BizDataManager.currentBiz.getBizid(),
                    name,
                    guest || activity.keepAlive,
                    false,
                    false,
                    activity.getClass().getSimpleName()
            );
        }).start();

        // The keyboard is hidden using phoneInput's window token, even though the name comes from
        // nameInput.
        AppUtils.hideKeyboard(activity.getSystemService(Context.INPUT_METHOD_SERVICE), phoneInput.getWindowToken());
        activity.showProgressDialog("");
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {}

    @Override
    public void onAnimationStart(final Animator animator) {}
}
