package analytics.core;

import android.text.TextUtils;

import app.payload.TrackingMessage;

import com.pyze.android.service.network.PayloadSender;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to track an event.
 */
public class EventTracker
{
	/**
	 * Sets context, payloads, its attributes and calls the server with event name and its attributes.
	 *
	 * @param event      Name of the event.
	 * @param eventAttrs Attributes of the event; the map is emptied while they are copied.
	 */
	public static void trackEvent(final String event, HashMap<String, Object> eventAttrs)
	{

		// Blank or whitespace-only names are rejected before anything is built or sent.
		if (event == null || event.trim().length() == 0) { throw new IllegalArgumentException("event cannot be null or empty"); }

		JSONObject message = new JSONObject();

		try {
			// On JSONException, the message as built so far is still sent and the flow is still
			// appended.
			message = TrackingMessage.forType(Tracker.getAppContext(), "event").toJson(Tracker.getAppContext());
			message.put("event", event);
			JSONObject attrs = null;
			if (eventAttrs != null) {
				attrs = new JSONObject();
				final Iterator<Map.Entry<String, Object>> it = eventAttrs.entrySet().iterator();
				while (it.hasNext()) {
					final Map.Entry<String, Object> pairs = it.next();
					attrs.put(pairs.getKey().toString(), pairs.getValue());
					// Removing through the iterator avoids ConcurrentModificationException while
					// the map is emptied.
					it.remove();
				}
			}
			// Null eventAttrs puts null, which leaves no "attributes" key in the message.
			message.put("attributes", attrs);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		PayloadSender.send(Tracker.getAppContext(), "e", message, null, false);
		appendEventFlow(event);
	}

	static private void appendEventFlow(String event) {

		if (null != Tracker.getAppContext()) {

			String eventFlow = Tracker.getPreferences(Tracker.getAppContext()).getString("eventflow", "");

			// Each event is appended as "$$name~~0", so two events give "$$a~~0$$b~~0".
			String newEvent = "$$" + event + "~~" + 0;

			if (!TextUtils.isEmpty(eventFlow)) {
				eventFlow += newEvent;
			} else {
				eventFlow = newEvent;
			}

			// commit writes synchronously on the calling thread.
			Tracker.getPreferences(Tracker.getAppContext()).edit().putString("eventflow", eventFlow).commit();
		}
	}
}
