/*
 * Sends a caller-supplied traits object after enriching it in the background. doInBackground
 * passes the traits to Tracker.addActivityPeriods; onPostExecute, on the main thread, then sends
 * them inside the standard traits JSON with a LastSeenRetryCallback.
 */
package analytics.core;

import android.content.Context;
import android.os.AsyncTask;

import app.payload.TraitsMessage;
import pyze.agent.util.Logger;

import com.pyze.android.service.network.PayloadSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link AsyncTask} class to send traits data
 */
final class TraitsSendTask extends AsyncTask
{
	final Context context;
	final JSONObject traits;

	TraitsSendTask(Context context, JSONObject traits)
	{
		super();

		this.context = context;
		this.traits = traits;
	}

	protected Void buildAndSend(Void... params)
	{
		try {
			// A JSONException is only printed; the send in onPostExecute still goes ahead with
			// whatever the traits hold.
			Tracker.addActivityPeriods(context, traits);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{

		return buildAndSend();
	}

	@Override
	protected void onPostExecute(Object devicePro)
	{
		sendTraits((Void) devicePro);
	}

	protected void sendTraits(Void devicePro)
	{
		super.onPostExecute(devicePro);

		try
		{
			// Nothing is sent when the traits end up empty.
			if (traits.length() == 0) return;

			final TraitsMessage traitsMessage = TraitsMessage.getInstance(this.context);
			PayloadSender.send(this.context, "t", traitsMessage.toJson(this.context).put("properties", traits), new LastSeenRetryCallback(this), false);
		}
		catch (final JSONException ex)
		{
			Logger.logException("Error while saving device traits", ex);
		}
	}
}
