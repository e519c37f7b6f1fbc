/*
 * Handles a send reply for a context supplied by the caller. A missing or failed reply is logged
 * as an error; on success the current time in milliseconds goes under t-msSince1970 and a positive
 * status code is logged.
 */
package analytics.core;

import android.content.Context;

import pyze.agent.util.Logger;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

final class TraitsSavedCallback implements PayloadSender.ResponseCallback
{
	final Context context;

	TraitsSavedCallback(Context context)
	{
		this.context = context;
	}

	@Override
	public void onResponse(ServiceResponse bpResponse)
	{
		if (bpResponse == null || bpResponse.hasError())
			Logger.logError("Some problem occured. Please follow the setup instructions.");
		else
		{
			Tracker.getPreferences(context).edit().putLong("t-msSince1970", System.currentTimeMillis()).apply();
			
			if (bpResponse.getStatusCode() > 0)
				Logger.logDebug("aLastSeen Saved. status code:" + bpResponse.getStatusCode());
		}
	}
}
