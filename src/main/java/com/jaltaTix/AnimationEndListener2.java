/*
 * Runs when an animation ends: it hides the service-type container and refreshes the service
 * container on the UI thread. It also resets withLayout's margins and renders the employee list
 * that was stashed in savedEmployees. The search button fades out when no employee is selected.
 */
package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import devTools.AppUtils;

class AnimationEndListener2 implements Animation.AnimationListener {

    final AddAppointmentFragment owner;

    AnimationEndListener2(AddAppointmentFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.serviceTypeContainer.setVisibility(View.GONE);
        owner.activity.runOnUiThread(new Thread(() -> AppUtils.refreshLayout(owner.serviceContainer)));

        ((RelativeLayout.LayoutParams) owner.withLayout.getLayoutParams())
                .setMargins(0, 37, 0, 20);

        // The stashed list is restored and the stash cleared before renderEmployees reads
        // employees.
        owner.employees = owner.savedEmployees;
        owner.savedEmployees = null;
        owner.renderEmployees();

        if (owner.selectedEmployee == null)
            owner.searchButton.animate().alpha(0).setDuration(200);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
