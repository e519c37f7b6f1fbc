/*
 * Handles the server reply to an in-app acknowledge request. A missing or failed reply is logged
 * as an error. A good reply records the current time in the app's preferences and, if the status
 * code is positive, logs the acknowledged action.
 */
package app.dialog;

import android.content.Context;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

import analytics.core.Tracker;
import pyze.agent.util.Logger;

class AcknowledgeCallback implements PayloadSender.ResponseCallback {
    final InAppDialogFragment fragment;
    final String action;

    AcknowledgeCallback(InAppDialogFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onResponse(ServiceResponse response) {
        if (response == null || response.hasError() ){
            Logger.logError("Some problem occured. Please follow the setup instructions.");
        } else {
            Context context = Tracker.getAppContext();
            // Stores milliseconds since the epoch; apply() writes in the background so the
            // callback does not wait on disk.
            Tracker.getPreferences(context).edit().putLong("n-msSince1970", System.currentTimeMillis()).apply();

            if (response.getStatusCode() > 0) {
                Logger.logDebug("In app acknowledge success for action: " + this.action + " status code:" + response.getStatusCode());
            }
        }
    }
}
