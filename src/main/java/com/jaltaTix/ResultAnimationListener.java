/*
 * Animation listener that, once the animation ends, refreshes the employee container on the UI
 * thread, resets the service-type container's margins and redraws the saved meeting types. If no
 * meeting type is selected, it also fades out the search button.
 */
package com.jaltaTix;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import devTools.AppUtils;

class ResultAnimationListener implements Animation.AnimationListener{
    final AddAppointmentFragment screen;

    ResultAnimationListener(AddAppointmentFragment screen){
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        screen.activity.runOnUiThread(new Thread( () -> AppUtils.refreshLayout(screen.employeeContainer)));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)screen.serviceTypeContainer.getLayoutParams();
        // Margins are in pixels, ordered left, top, right, bottom.
        params.setMargins(0, 34, 0, 20);

        // Swap in the pending meeting types and redraw them
        screen.meetingTypes = screen.savedMeetingTypes;
        screen.savedMeetingTypes = null;
        screen.renderMeetingTypes();
        if (screen.selectedMeetingType == null) {
            screen.searchButton.animate().alpha(0).setDuration(200);
        }
    }
}
