/*
 * Handles the enter animation of a popup on MarketActivity. When the animation starts, it marks
 * the popup as shown. When it ends, on Lollipop and later, it switches the status bar from
 * translucent to a drawn bar tinted with the transparent70black color.
 */
package com.elroZo;

import android.os.Build;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class ActivityEnterAnimationListener implements Animation.AnimationListener {
    final MarketActivity activity;

    ActivityEnterAnimationListener(MarketActivity marketActivity) {
        activity = marketActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The window is kept in the activity's shared field, and ProfileUpdateRunnable later
            // reads that field to recolor the status bar.
            activity.window = activity.getWindow();
            // The translucent flag has to be cleared and the draw-system-bar-backgrounds flag
            // added, or setStatusBarColor has no visible effect.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.window.setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent70black));
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.popupShown = true;


    }

    }
