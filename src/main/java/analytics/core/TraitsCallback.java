/*
 * Handles the reply to a traits send for the context it was built with. A null or failed reply is
 * logged as an error; otherwise the current time in milliseconds is saved under t-msSince1970 and
 * a positive status code logged.
 */
package analytics.core;

import android.content.Context;

import pyze.agent.util.Logger;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

final class TraitsCallback implements PayloadSender.ResponseCallback
{

	/**
	 * Context used only for finding the SharedPreferences.
	 */
	final Context context;

	TraitsCallback(final Context context)
	{
		super();
		this.context = context;
	}
	
	@Override
	public void onResponse(ServiceResponse bpResponse)
	{
		if (bpResponse == null || bpResponse.hasError())
			Logger.logError("Some problem occured. Please follow the setup instructions.");
		else
		{
			Tracker.getPreferences(this.context).edit().putLong("t-msSince1970", System.currentTimeMillis()).apply();
			
			if (bpResponse.getStatusCode() > 0)
				Logger.logDebug("Traits Saved. status code:" + bpResponse.getStatusCode());
		}
	}
}
