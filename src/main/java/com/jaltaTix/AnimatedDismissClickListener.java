/*
 * Validates a code for the current business on click and at the same moment plays a dismiss
 * animation. The animation reverses a background transition and slides the content view up. The
 * slide's listener, a RemoveViewOnAnimationEnd built with this object, later reads the container,
 * overlay and host fields held here. The validation result goes back to the host activity through
 * onResult.
 */
package com.jaltaTix;

import static com.biz.dataManagement.BizDataManager.currentBiz;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.forms.BizDataHelper;

class AnimatedDismissClickListener implements View.OnClickListener {

    final HomeActivity host;
    final String type;
    final TransitionDrawable transition;
    final View content;
    final ViewGroup container;
    final View overlay;

    AnimatedDismissClickListener(HomeActivity homeActivity, String type, TransitionDrawable transition, View content, ViewGroup container, View overlay) {
        this.host = homeActivity;
        this.type = type;
        this.transition = transition;
        this.content = content;
        this.container = container;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {

        // The progress dialog opens before the request starts, and the dismiss animation then runs
        // alongside the pending request.
        host.showProgressDialog("");
        // The keep-alive argument is true when the host came from the welcome screen or has
        // keepAlive set.
        BizDataHelper.validateCode((code, message) -> host.onResult(code, message), currentBiz.getBizid(), type, (host.fromWelcome || host.keepAlive), true, false, host.getClass().getSimpleName());

        // The background reversal and the slide both last 500 ms, so they finish together; the
        // overlay is removed when the slide ends.
        transition.reverseTransition(500);
        content.animate()
                .translationY(-1000)
                .setDuration(500)
                .setListener(new RemoveViewOnAnimationEnd(this));
    }


}
