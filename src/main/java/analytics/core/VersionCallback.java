/*
 * Handles the reply to the version payload: a null or failed reply is logged, a success stores the
 * current time in milliseconds under t-msSince1970 and logs any positive status code.
 */
package analytics.core;

import pyze.agent.util.Logger;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

final class VersionCallback implements PayloadSender.ResponseCallback
{

	@Override
	public void onResponse(ServiceResponse bpResponse)
	{
		if (bpResponse == null || bpResponse.hasError())
			Logger.logError("Some problem occured. Please follow the setup instructions.");
		else
		{
			Tracker.getPreferences(Tracker.getAppContext()).edit().putLong("t-msSince1970", System.currentTimeMillis()).apply();
			
			if (bpResponse.getStatusCode() > 0)
				Logger.logDebug("Version Saved. status code:" + bpResponse.getStatusCode());
		}
	}
}
