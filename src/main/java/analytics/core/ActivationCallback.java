/*
 * Handles the reply to the activation payload. A missing or failed reply is logged as an error; a
 * successful one stores the current time in milliseconds under t-msSince1970 and logs any positive
 * status code.
 */
package analytics.core;

import pyze.agent.util.Logger;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

final class ActivationCallback implements PayloadSender.ResponseCallback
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
				Logger.logDebug("Activation data sent to server with status code: " + bpResponse.getStatusCode());
		}
	}
}
