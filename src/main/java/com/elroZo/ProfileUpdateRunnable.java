/*
 * Runnable that hides the activity's loading overlay when it runs. It then opens the app layout
 * for the given Restaurant and notification, adds the app's name through addOpenedApp, and on
 * Lollipop and later tints the status bar with the market accent color.
 */
package com.elroZo;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.biz.dataManagement.PTNotificationObject;
import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;

class ProfileUpdateRunnable implements Runnable {
    final Restaurant appData;
    final MarketActivity activity;
    final PTNotificationObject pushNotification;

    ProfileUpdateRunnable(MarketActivity marketActivity, Restaurant restaurant, PTNotificationObject notification) {
        activity = marketActivity;
        appData = restaurant;
        pushNotification = notification;
    }

    public void run() {
        activity.findViewById(R.id.loadingWrapper).setVisibility(View.GONE);
        activity.openAppLayout(appData, pushNotification);
        activity.addOpenedApp(appData.getName());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This uses the window stored on the activity instead of calling getWindow, so that
            // field must already hold the window when this runs.
            activity.window.setStatusBarColor(Color.parseColor(activity.marketData.getAccentColor()));
        }
    }

    }
