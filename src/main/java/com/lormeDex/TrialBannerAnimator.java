/*
 * Slides the trial banner into view and then schedules it to be hidden. run makes the wrapper
 * visible and animates it from 200 pixels above down to just below the status bar over 400 ms. It
 * then posts a TrialBannerRefreshRunnable on the supplied handler, which calls hideTrialBanner
 * 5000 ms later.
 */
package com.lormeDex;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;
import devTools.AppUtils;

class TrialBannerAnimator implements Runnable {

    final MyApp app;
    final Handler handler;

    TrialBannerAnimator(MyApp ownerInstance, Handler refreshHandler) {
        app = ownerInstance;
        handler = refreshHandler;
    }

    @Override
    public void run() {
        try {
            // Any exception from the lookup or the animation is caught, so the hide is still
            // scheduled.
            LinearLayout trialWrapper = app.findViewById(R.id.trialLeftWrapper);
            trialWrapper.setVisibility(View.VISIBLE);
            // The end position is the status bar height plus 5 dp, so the banner stops just under
            // the status bar.
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    trialWrapper,
                    "translationY",
                    new float[] {
                            -200,
                            AppUtils.getStatusBarHeight(app) + AppUtils.dpToPx(5)
                    }
            );
            animator.setDuration(400);
            animator.start();
        } catch (Exception e) {

        }

        // start timer to refresh the trial banner
        handler.postDelayed(new TrialBannerRefreshRunnable(this), 5000);

    }

}
