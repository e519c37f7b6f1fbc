/*
 * Handles the reply to traits sent by TraitsSendTask. A failure or null reply is logged; on
 * success the owning task's context is used to store the current time in milliseconds under
 * t-msSince1970.
 */
package analytics.core;

import pyze.agent.util.Logger;

import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

class LastSeenRetryCallback implements PayloadSender.ResponseCallback
{
	final TraitsSendTask owner;

	LastSeenRetryCallback(TraitsSendTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(ServiceResponse bpResponse)
	{
		if (bpResponse == null || bpResponse.hasError()) Logger.logError("Some problem occurred. Please follow the setup instructions.");
		else
		{
			Tracker.getPreferences(owner.context).edit().putLong("t-msSince1970", System.currentTimeMillis()).apply();

			if (bpResponse.getStatusCode() > 0) Logger.logDebug("aLastSeen Saved. status code:" + bpResponse.getStatusCode());
		}
	}
}
