/*
 * Keeps a newest-first record of the GMT calendar days on which the app ran and turns it into
 * one-time usage milestones. buildDayTraits runs in the background: it adds today to the stored
 * list, counts how many listed days fall in the last seven, and sets a preference flag for each
 * milestone it reports. onPostExecute then passes the JSON to saveTraits, which sends it only when
 * it is not empty.
 */
package analytics.core;

import android.content.Context;
import android.os.AsyncTask;

import app.payload.TraitsMessage;
import pyze.agent.util.Logger;

import com.pyze.android.service.network.PayloadSender;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceTraitsTask extends AsyncTask
{
	final Context context;

	DeviceTraitsTask(Context context)
	{
		super();

		this.context = context;
	}

	protected JSONObject buildDayTraits(Context... params)
	{

		final Boolean twoDaysInL7 = Tracker.getPreferences(this.context).getBoolean("twoDaysInL7", false);
		final Boolean threeDaysInL7 = Tracker.getPreferences(this.context).getBoolean("threeDaysInL7", false);
		final Boolean launched3Days = Tracker.getPreferences(this.context).getBoolean("launched3Days", false);
		final Boolean launched5Days = Tracker.getPreferences(this.context).getBoolean("launched5Days", false);
		final Boolean launched7Days = Tracker.getPreferences(this.context).getBoolean("launched7Days", false);

		final JSONObject traits = new JSONObject();
		// Once all five milestone flags are set, an empty object is returned before the stored day
		// list is read or rewritten.
		if (twoDaysInL7 && threeDaysInL7 && launched3Days && launched5Days && launched7Days)
			return traits;

		final String lastDaysUsed = Tracker.getPreferences(this.context).getString("lastDaysUsed", "-");
		// The list is stored as dates each followed by a dash, so split drops the final empty
		// piece; the default "-" splits into no entries.
		final String[] lastDaysUsedArr = lastDaysUsed.split("-");

		final String[] newUsedArray = new String[7];

		final Calendar calObj = Calendar.getInstance(Locale.US);
		calObj.setFirstDayOfWeek(Calendar.MONDAY);
		calObj.setMinimalDaysInFirstWeek(7);
		calObj.setTimeZone(TimeZone.getTimeZone("GMT"));

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		final String todayStr = dateFormat.format(calObj.getTime());

		final String[] dateArray = new String[7];
		dateArray[0] = todayStr;

		// First recorded use: the new list is just today and no trait is added.
		if (lastDaysUsedArr.length == 0)
			newUsedArray[0] = todayStr;

		// Today is already at the head, so the list is copied unchanged and no milestone is
		// checked.
		if (lastDaysUsedArr.length > 0 && lastDaysUsedArr[0].equals(todayStr))
		{
			for (int i = 0; i < lastDaysUsedArr.length; i++)
			{
				newUsedArray[i] = lastDaysUsedArr[i];
			}
		}
		if (lastDaysUsedArr.length > 0 && !lastDaysUsedArr[0].equals(todayStr))
		{
			int lengthOflastDaysUsedArr;
			// At most seven days are kept: with seven stored, the oldest is dropped to make room
			// for today.
			if (lastDaysUsedArr.length == 7)
			{
				lengthOflastDaysUsedArr = 6;
			}
			else
			{
				lengthOflastDaysUsedArr = lastDaysUsedArr.length;
			}
			newUsedArray[0] = todayStr;
			for (int i = 0; i < lengthOflastDaysUsedArr; i++)
			{
				newUsedArray[i + 1] = lastDaysUsedArr[i];
				Logger.logDebug("Position " + i + "  Equals: " + newUsedArray[i]);
			}
			// dateArray becomes today followed by the six previous GMT days.
			for (int i = 1; i < 7; i++)
			{
				calObj.add(Calendar.DAY_OF_YEAR, -1);
				dateArray[i] = dateFormat.format(calObj.getTime());
			}

			int len = 0;
			if (lastDaysUsedArr.length == 7)
				len = 7;
			else
				len = lastDaysUsedArr.length + 1;

			// Example: an old list of yesterday and a day ten days back gives a new list of three
			// and a count of 2, so both the three-unique-days and the two-days-in-last-7 traits
			// are added.
			int last7UniqueCount = 0;
			for (int i = 0; i < len; i++)
			{
				for (int j = 0; j < dateArray.length; j++)
					if (newUsedArray[i].equals(dateArray[j]))
						last7UniqueCount++;
			}

			try
			{
				// The old length tells which total the new day reaches: 2, 4 or 6 old days mean 3,
				// 5 or 7 unique days.
				if (lastDaysUsedArr.length == 2)
				{
					traits.put("firstTimeAppUsedFor3UniqueDays", "1");
					Logger.logDebug("Hit 3 Unique Days");
					Tracker.getPreferences(this.context).edit().putBoolean("launched3Days", true).apply();
				}
				if (lastDaysUsedArr.length == 4)
				{
					traits.put("firstTimeAppUsedFor5UniqueDays", "1");
					Logger.logDebug("Hit 5 Unique Days");
					Tracker.getPreferences(this.context).edit().putBoolean("launched5Days", true).apply();
				}
				if (lastDaysUsedArr.length == 6)
				{
					traits.put("firstTimeAppUsedFor7UniqueDays", "1");
					Logger.logDebug("Hit 7 Unique Days");
					Tracker.getPreferences(this.context).edit().putBoolean("launched7Days", true).apply();
				}
				if (last7UniqueCount == 2 || last7UniqueCount == 3)
				{
					if (last7UniqueCount == 2 && !twoDaysInL7)
					{
						traits.put("firstTimeAppUsedFor2DaysInLast7Days", "1");
						Logger.logDebug("Hit 2 Days in Last 7 Unique Days");
						Tracker.getPreferences(this.context).edit().putBoolean("twoDaysInL7", true).apply();
					}
					if (last7UniqueCount == 3 && !threeDaysInL7)
					{
						traits.put("firstTimeAppUsedFor3DaysInLast7Days", "1");
						Logger.logDebug("Hit 3 Days in Last 7 Unique Days");
						Tracker.getPreferences(this.context).edit().putBoolean("threeDaysInL7", true).apply();
					}
				}
			}
			catch (final JSONException ex)
			{
				Logger.logException("Error while saving device traits", ex);
			}
		}
		// Every entry that is set is written back with a trailing dash, including the unchanged
		// case.
		String newDaysUsed = "";
		for (int i = 0; i < newUsedArray.length; i++)
		{
			if (newUsedArray[i] != null)
				newDaysUsed += newUsedArray[i] + "-";
		}

		Tracker.getPreferences(this.context).edit().putString("lastDaysUsed", newDaysUsed).apply();

		return traits;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{

		return buildDayTraits(java.util.Arrays.copyOf(params, params.length, Context[].class));
	}

	@Override
	protected void onPostExecute(Object devicePro)
	{
		saveTraits((JSONObject) devicePro);
	}

	protected void saveTraits(JSONObject devicePro)
	{

		super.onPostExecute(devicePro);

		try
		{
			if (devicePro.length() == 0)
				return;

			final TraitsMessage traitsMessage = TraitsMessage.getInstance(this.context);
			// The milestones go under properties of the standard traits JSON; LastSeenCallback
			// records the time of a successful reply.
			PayloadSender.send(this.context, "t", traitsMessage.toJson(this.context).put("properties", devicePro), new LastSeenCallback(this), false);
		}
		catch (final JSONException ex)
		{
			Logger.logException("Error while saving device traits", ex);
		}
	}
}
