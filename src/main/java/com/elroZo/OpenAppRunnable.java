package com.elroZo;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.biz.dataManagement.PTNotificationObject;
import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;

/**
 * Runs when the app-loading overlay of a market tab has been shown for its time: hides it, opens
 * the app layout, records the app as opened, then gives the status bar back its accent colour.
 */
class OpenAppRunnable implements Runnable {
    final BaseMarketFragment fragment;
    final Restaurant appData;
    final PTNotificationObject pushNotification;

    OpenAppRunnable(BaseMarketFragment fragment, Restaurant restaurant, PTNotificationObject notification) {
        this.fragment = fragment;
        this.appData = restaurant;
        this.pushNotification = notification;
    }

    public void run() {
        // The tab may have been left while the overlay was showing.
        if (fragment.getActivity() == null) {
            return;
        }
        MarketActivity activity = (MarketActivity) fragment.getActivity();
        activity.findViewById(R.id.loadingWrapper).setVisibility(View.GONE);
        fragment.launchAppLayout(appData, pushNotification);
        activity.addOpenedApp(appData.getName());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fragment.window != null) {
            fragment.window.setStatusBarColor(Color.parseColor(activity.marketData.getAccentColor()));
        }
    }
}
