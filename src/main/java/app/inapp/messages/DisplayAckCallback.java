/*
 * Handles the server reply to an In-App Displayed event. A failed or missing reply is only logged,
 * while a good one records the current time in the tracker preferences.
 */
package app.inapp.messages;

import android.content.Context;

import pyze.agent.util.Logger;
import analytics.core.Tracker;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

final class DisplayAckCallback implements PayloadSender.ResponseCallback {
    final String action;
    final Context context;

    DisplayAckCallback(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onResponse(ServiceResponse response) {
        if (response == null || response.hasError()) {
            Logger.logError("Some problem occured. Please follow the setup instructions.");
            return;
        }
        // Stored as milliseconds since 1970 under n-msSince1970; apply writes the preference
        // asynchronously.
        Tracker.getPreferences(this.context).edit().putLong("n-msSince1970", System.currentTimeMillis()).apply();
        if (response.getStatusCode() > 0) {
            Logger.logDebug("In App acknowledge success for action: " + this.action + " status code:" + response.getStatusCode());
        }
    }
}
