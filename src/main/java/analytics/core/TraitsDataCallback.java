/*
 * Handles the reply to a traits-data send, using the application context from Tracker. An error or
 * null reply is logged; a success stores the current time in milliseconds under t-msSince1970.
 */
package analytics.core;

import pyze.agent.util.Logger;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

final class TraitsDataCallback implements PayloadSender.ResponseCallback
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
			{
				Logger.logDebug("Traits data for new PAK have been sent to server with status code: " + bpResponse.getStatusCode());
			}
		}
	}
}
