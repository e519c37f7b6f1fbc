/*
 * Finishes start-up once the first-launch payload is acknowledged. On success it marks Tracker
 * initialized, tracks state "l", and replays any in-app message request that was parked in
 * Tracker's pending fields before start-up completed.
 */
package analytics.core;

import pyze.agent.util.Logger;

import com.pyze.android.service.PyzeException;
import com.pyze.android.service.ServiceResponse;
import com.pyze.android.service.network.PayloadSender;

final class FirstLaunchCallback implements PayloadSender.ResponseCallback
{

	@Override
	public void onResponse(ServiceResponse bpResponse)
	{
		if (bpResponse == null || bpResponse.hasError())
			Logger.logError("Some problem occured. Please follow the setup instructions.");
		else
		{
			if (bpResponse.getStatusCode() > 0)
				Logger.logDebug("firstLaunch Saved. status code:" + bpResponse.getStatusCode());

			Tracker.initialized = true;

			Tracker.trackState("l");

			// Sending inapp data and activity.
			if (Tracker.pendingActivity != null) {

				try {
					Tracker.setInAppCallbacks(Tracker.pendingInAppType, Tracker.pendingInAppData, Tracker.pendingActivity, Tracker.pendingInAppCallback);
				} catch (PyzeException e) {
					e.printStackTrace();
				}

				// The pending request is cleared even when replaying it threw, so it is tried only
				// once.
				Tracker.pendingActivity = null;
				Tracker.pendingInAppType = null;
				Tracker.pendingInAppData = null;
				Tracker.pendingInAppCallback = null;
			}
		}
	}
}
