/*
 * Handles the reply to the push-registration payload. An error or missing reply is logged; on
 * success the current time in milliseconds is stored under t-msSince1970 through the application
 * context, and a positive status code is logged.
 */
package analytics.core;

import pyze.agent.util.Logger;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

final class GcmRegistrationCallback implements PayloadSender.ResponseCallback
{

	GcmRegistrationCallback() {
		super();		
	}

	@Override
	public void onResponse(ServiceResponse bpResponse)
	{
		if (bpResponse == null || bpResponse.hasError())
		{
			Logger.logError("Some problem occured. Please follow the setup instructions.");
		}
		else
		{
			Tracker.getPreferences(Tracker.getAppContext()).edit().putLong("t-msSince1970", System.currentTimeMillis()).apply();
			if (bpResponse.getStatusCode() > 0)
				Logger.logDebug("gcmRegisteration Saved. status code:" + bpResponse.getStatusCode());

		}
	}
}
