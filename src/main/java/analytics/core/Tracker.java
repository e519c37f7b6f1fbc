/*
 * Collects analytics for an Android app and sends them as JSON payloads through PayloadSender,
 * keeping its counters and flags in one shared-preferences file and in static fields. initialize
 * stores the Application, records the previously saved app key and runs startSdk, which checks
 * permissions, sends either a first-install payload or version, launch and activity traits, then
 * registers lifecycle, memory and connectivity callbacks. Activity resume and pause calls go
 * through trackActivityState, which times each screen, appends to a stored screen flow and adds
 * the seconds to aggregateScreenTime. A later "b" state flushes the stored flows and turns the
 * accumulated seconds into daily and lifetime usage flags. Period keys built from UTC and local
 * time decide when hourly, daily, weekly, monthly and quarterly activity traits are reported
 * again. In-app message calls are forwarded to MessageManager once the context is set.
 */
package analytics.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pyze.android.service.PyzeException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.constants.AgentConstants;
import com.pyze.android.service.network.PayloadSender;
import app.inapp.messages.MessageManager;
import app.url.UrlHelper;
import app.dialog.InAppDialogFragment;
import app.lifecycle.LifecycleTracker;
import app.lifecycle.MemoryCallbacks;
import app.payload.EventMessage;
import app.payload.TraitsMessage;
import app.payload.TrackingMessage;
import app.storage.PendingEventStore;
import pyze.agent.util.AdvertisingIdFetcher;
import pyze.agent.util.ConnectivityReceiver;
import pyze.agent.util.Logger;

/**
 * All state is static, so every instance shares it; an instance exists mainly to run startSdk and
 * to receive connectivity changes after ConnectivityReceiver.register passes it in.
 */
public class Tracker implements ConnectivityReceiver.ConnectivityCallback {

    /**
     * Filled lazily by getPreferences from the first context it is given, then reused for every
     * later read and write.
     */
    private static SharedPreferences prefs;
    static String appKey;
    private static Application application;
    /**
     * Despite its name this holds a registration token; startSdk sends it through
     * sendRegistrationToken and then clears it.
     */
    public static String pendingAppKey;
    /**
     * Last UTC period key in the form hour-day-month-year-week-quarter; the all-zero value means
     * it has not yet been loaded from the "alastSeen" preference.
     */
    private static String activityPeriodKey = "0-0-0-0-0-0";
    /**
     * Last local hour key in the form year-month-day-hour; the all-zero value means it has not yet
     * been loaded from "localHourActive".
     */
    private static String localHourKey = "0-0-0-0";
    /**
     * Set to true only on the non-first-install branch of startSdk and reset by checkAppKeyChange;
     * while false, setInAppCallbacks stores its arguments instead of fetching messages.
     */
    public static boolean initialized;
    public static boolean paused;
    static String advertisingId;
    static AgentConstants.InAppMessageType pendingInAppType;
    static com.pyze.android.inapp.dto.CustomMessage pendingInAppData;
    static Activity pendingActivity;
    static InAppDialogFragment.ActionListener pendingInAppCallback;
    /**
     * Maps screen name plus the context's hash code to the wall-clock ms of that screen's last
     * resume, so two instances of the same screen are timed separately.
     */
    private static HashMap<String, Double> resumeTimes;
    private static double resumeTimeMs;
    private static double pauseTimeMs;
    private static MemoryCallbacks componentCallbacks;
    private static LifecycleTracker activityCallbacks;
    /**
     * Seconds of screen time gathered since the last sendUsageMetrics, which adds it to the stored
     * totals and then sets it back to zero.
     */
    private static double aggregateScreenTime = 0;
    private static boolean appKeyChanged;
    /**
     * Set in initialize to the key stored before the new key is saved; empty means no earlier key
     * and turns off change detection in checkAppKeyChange.
     */
    private static String previousAppKey = "";
    private static int sessionCount;
    private static InAppDialogFragment.ActionListener inAppCallback;

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Restarting the pending-event sync on reconnect lets queued payloads go out once the
        // network returns; a loss of connectivity does nothing here.
        if (isConnected) {
            PendingEventStore.startSync(getAppContext());
        }
    }

    public static void sendDeviceInfo(Context context) {

        JSONObject properties = new JSONObject();
        TraitsSendTask task = new TraitsSendTask(context, properties);
        task.execute();
    }

    private void checkAppKeyChange() {

        String appKey = DeviceInfo.getAppKey(getAppContext());

        // The comparison trims only the current key, so a stored previous key with surrounding
        // spaces still counts as a change.
        if (!previousAppKey.isEmpty() && !previousAppKey.equals(appKey.trim())) {

            appKeyChanged = true;
            initialized = false;
            // Clearing preferences also removes the "installed" flag and every usage counter, so
            // the new key starts from a first-install state; sendPreviousAppKey then sets
            // "installed" again.
            resetState();
            DeviceInfo.saveAppKey(getAppContext(), appKey);
            sendPreviousAppKey(previousAppKey);

        }
    }

    private void resetState() {

        // This empties the stored contents of the cached prefs object; the object itself stays
        // cached and is reused.
        getPreferences(getAppContext()).edit().clear().apply();
        activityPeriodKey = "0-0-0-0-0-0";
        localHourKey = "0-0-0-0";
        pauseTimeMs = 0;
        resumeTimeMs = 0;
        aggregateScreenTime = 0;
        sessionCount = 0;
    }

    private static void sendDeviceUsage(Context context) {

        DeviceTraitsTask task = new DeviceTraitsTask(context);
        task.execute(context);
    }

    private void fetchRemoteSettings() {

        AdvertisingIdFetcher.fetchAdvertisingId(getAppContext(), new ProfileIdListener(Tracker.this));
    }

    /**
     * Sends the startup payloads and registers callbacks; it throws PyzeException 1001 before
     * doing anything if INTERNET is denied, and 1003 after most work is done if
     * ACCESS_NETWORK_STATE is denied, in which case the connectivity receiver and pending token
     * steps are skipped.
     */
    public void startSdk() throws PyzeException {

        if (getAppContext().getPackageManager().checkPermission(Manifest.permission.INTERNET, getAppContext().getPackageName()) == PackageManager.PERMISSION_DENIED) {
            throw new PyzeException(1001, "Add android.permission.INTERNET permission in your app's manifest file");
        }

        // If getSdkInt throws NumberFormatException the level stays -1, which fails the later
        // check and skips registering lifecycle and memory callbacks.
        int sdkLevel = -1;
        try {
            sdkLevel = DeviceInfo.getSdkInt();
        } catch (NumberFormatException ignored) {
        }

        // The "installed" flag chooses the first-install path; sendFirstInstall sets it, so every
        // later start takes the else branch unless an app-key change clears preferences.
        boolean isAppInstalled = getPreferences(getAppContext()).getBoolean("installed", false);
        if (!isAppInstalled) {
            sendFirstInstall(getAppContext());
            fetchRemoteSettings();
            recordActivity(getAppContext());
        } else {

            // Marking initialized before checkAppKeyChange matters because a detected key change
            // sets it back to false.
            initialized = true;
            checkAppKeyChange();
            recordActivity(getAppContext());
            // sync device traits
            syncDeviceTraits(getAppContext());

            trackState("l");
            // With due days 1 and key "t", settings are fetched again when no "t-msSince1970" time
            // is stored or at least 86,400,000 ms have passed since it.
            boolean uuidExpired = isSyncDue(1, "t", getAppContext());
            if (uuidExpired) {
                fetchRemoteSettings();
            }
        }

        // Runs on both branches, so events queued in earlier runs start syncing before the
        // lifecycle callbacks are registered.
        PendingEventStore.startSync(getAppContext());
        // Try self registering the activity callbacks.
        // Versions 14 and up.

        if (sdkLevel > 13) {
            // Kept in static fields so the same callback objects stay referenced for the life of
            // the process after registration.
            activityCallbacks = new LifecycleTracker(getAppContext());
            application.registerActivityLifecycleCallbacks(activityCallbacks);
            componentCallbacks = new MemoryCallbacks();
            application.registerComponentCallbacks(componentCallbacks);
        } else {
            Logger.logDebug("Unable to register activity callbacks");
        }

        // Counts this start toward the 3rd, 5th and 10th launch flags.
        recordLaunch(getAppContext());
        // Send App Usage Data
        sendDeviceUsage(getAppContext());

        // listen to connectivity updates
        if (getAppContext().getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, getAppContext().getPackageName()) == PackageManager.PERMISSION_DENIED) {

            // Thrown after the launch and usage payloads were already sent, so a caller that
            // catches it still has those effects.
            throw new PyzeException(1003, "Add android.permission.ACCESS_NETWORK_STATE permission in your app's manifest file");

        }

        // Passing this makes onConnectivityChanged the receiver of network changes.
        ConnectivityReceiver.register(application, this);
        // send a registration token that arrived before initialization
        if (pendingAppKey != null) {

            // A token saved before startup is sent only now, when the application context exists,
            // and is cleared so it goes out once.
            sendRegistrationToken(pendingAppKey);
            pendingAppKey = null;

        }

        Logger.logInfo("Pyze SDK initialized.");
    }

    /**
     * Compares the stored build version code, version name and OS SDK level with the current ones;
     * each change adds a property and updates the stored value, and all changes share a single
     * traits payload.
     */
    public static void syncDeviceTraits(Context context) {

        JSONObject properties = new JSONObject();
        try {

            TraitsMessage traits = null;

            // A missing stored value reads as 0, but sendFirstInstall stores the current values,
            // so a normal first start after install finds them equal.
            int oldAppVersionCode = getPreferences(context).getInt("appBuildVersionCode", 0);
            int versionCode = DeviceInfo.getAppVersionCode(context);

            // For example a stored code 12 and current code 13 add "rv" = "13" and track an event
            // with oldVersion "12" and newVersion "13".
            if (oldAppVersionCode != versionCode) {

                traits = TraitsMessage.getInstance(context);

                // The traits message is created only when something differs, so an unchanged
                // device builds no payload.
                properties.put("rv", String.valueOf(DeviceInfo.getAppVersionCode(context)));

                getPreferences(context).edit().putInt("appBuildVersionCode", DeviceInfo.getAppVersionCode(context)).apply();

                HashMap<String, Object> data = new HashMap<>();

                data.put("oldVersion", String.valueOf(oldAppVersionCode));
                data.put("newVersion", String.valueOf(versionCode));

                EventTracker.trackEvent("Pyze.AppVersionChanged", data);

            }

            // A version-name change adds "av" but, unlike the code and OS checks, tracks no event.
            String oldVersionName = getPreferences(context).getString("appBuildVersionName", "");
            String versionName = DeviceInfo.getAppVersionName(context);

            if (!oldVersionName.equals(versionName)) {

                if (traits == null) {
                    traits = TraitsMessage.getInstance(context);
                }

                properties.put("av", DeviceInfo.orEmpty(DeviceInfo.getAppVersionName(context)));

                getPreferences(context).edit().putString("appBuildVersionName", DeviceInfo.getAppVersionName(context)).apply();

            }

            // The OS is compared by SDK integer, while the property sent is the OS version string
            // from getOsVersion.
            int oldOsVersionCode = getPreferences(context).getInt("osVersion", 0);
            int osVersionCode = DeviceInfo.getSdkInt();

            if (oldOsVersionCode != osVersionCode) {

                if (traits == null) {
                    traits = TraitsMessage.getInstance(context);
                }

                properties.put("ov", DeviceInfo.getOsVersion());

                getPreferences(context).edit().putInt("osVersion", DeviceInfo.getSdkInt()).apply();

                HashMap<String, Object> data = new HashMap<>();

                data.put("oldVersion", String.valueOf(oldOsVersionCode));
                data.put("newVersion", String.valueOf(osVersionCode));

                EventTracker.trackEvent("Pyze.OSVersionChanged", data);

            }

            // A null traits object means none of the three checks found a change.
            if (traits != null) {

                JSONObject jsonObject = traits.toJson(context);
                jsonObject.put("properties", properties);
                PayloadSender.send(context, "t", jsonObject, new VersionCallback(), false);

            } else {

                Logger.logDebug("Version already synced");
            }

        } catch (Exception e) {

            Logger.logException("Error while saving device traits", e);

        }
    }

    /**
     * Sends the install payload under type "i" and stores the install flag, the current version
     * code, version name, OS level and a fixed "pyzeVersion" value, which syncDeviceTraits later
     * compares against.
     */
    public static void sendFirstInstall(Context context) {

        Logger.logDebug(" First Launch Called: " + context);

        JSONObject inThread = PendingEventStore.readAndDeleteByPrefix(context, "i");

        try {

            inThread = EventMessage.getInstance(context).toJson(context);

        } catch (Exception e) {

            Logger.logException("Error while saving first install", e);
        }

        // This write uses the application context while the next ones use the argument; both reach
        // the same cached preferences.
        getPreferences(getAppContext()).edit().putBoolean("installed", true).apply();

        getPreferences(context).edit().putInt("appBuildVersionCode", DeviceInfo.getAppVersionCode(context)).apply();

        getPreferences(context).edit().putString("appBuildVersionName", DeviceInfo.getAppVersionName(context)).apply();

        getPreferences(context).edit().putInt("osVersion", DeviceInfo.getSdkInt()).apply();

        getPreferences(context).edit().putString("pyzeVersion", "11").apply();

        // If building the event JSON threw, the object sent here is the one returned by
        // readAndDeleteByPrefix.
        PayloadSender.send(context, "i", inThread, new FirstLaunchCallback(), false);
    }


    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            context = getAppContext();
        }

        // The first context used fixes the preferences, and later calls ignore their argument.
        if (prefs == null) {
            prefs = context.getSharedPreferences("pyze", Context.MODE_PRIVATE);
        }
        return prefs;
    }


    /**
     * Sends device traits, adding the stored "fcmToken" under properties only when it is
     * non-empty; otherwise the traits go out without a properties object.
     */
    static void sendFcmToken(Context context) {

        JSONObject properties = new JSONObject();
        TraitsMessage traits;

        try {

            traits = TraitsMessage.getInstance(context);
            JSONObject jsonObject = traits.toJson(context);
            String regId = DeviceInfo.orEmpty(getPreferences(Tracker.getAppContext()).getString("fcmToken", ""));
            if (!TextUtils.isEmpty(regId)) {
                properties.put("registrationToken", regId);
                jsonObject.put("properties", properties);
            }

            PayloadSender.send(context, "t", jsonObject, new TraitsCallback(context), false);

        } catch (JSONException e) {

            Logger.logException("Error while saving device traits", e);

        }
    }

    /**
     * Turns the unflushed screen seconds into per-day totals and lifetime totals, then sends a
     * traits payload only when at least one new threshold flag was set.
     */
    private static void sendUsageMetrics() {

        JSONObject properties = new JSONObject();

        try {

            Calendar utcCalendar = Calendar.getInstance();
            // Day keys are yyyyMMdd in GMT, so usage near midnight is counted toward the GMT date
            // rather than the local one.
            SimpleDateFormat queryDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            queryDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            String today = queryDateFormat.format(utcCalendar.getTime());

            Boolean exceeds3dayUsage = getPreferences(Tracker.getAppContext()).getBoolean("appExceeds3dayUsage", false);
            Boolean exceeds5dayUsage = getPreferences(Tracker.getAppContext()).getBoolean("appExceeds5dayUsage", false);
            Boolean exceeds7dayUsage = getPreferences(Tracker.getAppContext()).getBoolean("appExceeds7dayUsage", false);

            // Daily totals are stored only while at least one of the 3, 5 or 7 day flags is unset;
            // once addUsageFlags has set all three, today's total is no longer updated.
            if (!exceeds3dayUsage || !exceeds5dayUsage || !exceeds7dayUsage) {

                // Today's stored total takes aggregateScreenTime once, before it is reset below.
                int todayTotal = (int) (getPreferences(Tracker.getAppContext()).getInt(today, 0) + aggregateScreenTime);
                getPreferences(Tracker.getAppContext()).edit().putInt(today, todayTotal).apply();
                addUsageFlags(today, properties, 3);
                addUsageFlags(today, properties, 5);
                addUsageFlags(today, properties, 7);

            }

            Boolean exceeds15 = getPreferences(Tracker.getAppContext()).getBoolean("u15m", false);
            Boolean exceeds30 = getPreferences(Tracker.getAppContext()).getBoolean("u30m", false);
            Boolean exceeds60 = getPreferences(Tracker.getAppContext()).getBoolean("u60m", false);

            // The lifetime total is kept as a float in seconds; for example a stored 850 plus 70
            // unflushed seconds gives 920, which passes the 900 second (15 minute) threshold.
            Double fromPrefsAggregate = (double) getPreferences(Tracker.getAppContext()).getFloat("aggregateSecondsScreenTime", 0);
            fromPrefsAggregate += aggregateScreenTime;
            Float aggregateTime = fromPrefsAggregate.floatValue();

            // Each threshold flag is written once and never cleared here, so each lifetime
            // property is sent at most once per preferences lifetime.
            if (!exceeds15 || !exceeds30 || !exceeds60) {

                if (!exceeds15 && aggregateTime >= 900) {
                    properties.put("aggregateUsageExceeds15Min", "1");
                    getPreferences(Tracker.getAppContext()).edit().putBoolean("u15m", true).apply();
                    Logger.logDebug("15 minutes Hit " + aggregateTime);
                }

                if (!exceeds30 && aggregateTime >= 1800) {
                    properties.put("aggregateUsageExceeds30Min", "1");
                    getPreferences(Tracker.getAppContext()).edit().putBoolean("u30m", true).apply();
                    Logger.logDebug("30 minutes Hit " + aggregateTime);
                }

                if (!exceeds60 && aggregateTime >= 3600) {
                    properties.put("aggregateUsageExceeds60Min", "1");
                    getPreferences(Tracker.getAppContext()).edit().putBoolean("u60m", true).apply();
                    Logger.logDebug("60 minutes Hit " + aggregateTime);
                }

                // The lifetime total is saved only while some lifetime flag is unset, so after all
                // three are set it stops growing.
                getPreferences(Tracker.getAppContext()).edit().putFloat("aggregateSecondsScreenTime", aggregateTime).apply();

            }
            // This is cleared only after being added to the totals above, so the same
            // seconds are not added twice.
            aggregateScreenTime = 0; // reset temporary value

            TraitsMessage traits = TraitsMessage.getInstance(Tracker.getAppContext());

            // The traits message is created before this check, but nothing is sent when no flag
            // was added in this call.
            if (properties.length() == 0) return;

            PayloadSender.send(Tracker.getAppContext(), "t", traits.toJson(Tracker.getAppContext()).put("properties", properties), new TraitsDataCallback(), false);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null and logs an error when initialize has not stored the Application; most callers
     * use the result without checking it.
     */
    public static Context getAppContext() {

        if (application != null) {
            return application.getApplicationContext();
        } else {
            Logger.logDebug("Application context is null");
            Logger.logError("You must call Pyze.initialize() function only in the launcher activity of your application.");
        }

        return null;
    }


    /**
     * Adds activity-period traits and the token, and sends them only when the token is non-empty.
     */
    public static void sendRegistrationToken(String token) {

        try {

            TraitsMessage traits = TraitsMessage.getInstance(Tracker.getAppContext());
            JSONObject properties = new JSONObject();
            // This runs even for an empty token and updates the stored period keys as a side
            // effect, so the periods it records are then treated as reported.
            addActivityPeriods(getAppContext(), properties);
            if (!TextUtils.isEmpty(token)) {
                properties.put("registrationToken", DeviceInfo.orEmpty(token));
                PayloadSender.send(Tracker.getAppContext(), "t", traits.toJson(Tracker.getAppContext()).put("properties", properties), new GcmRegistrationCallback(), false);
            }
        } catch (JSONException e) {
            Logger.logException("Error while saving device traits", e);
        }

    }

    public static void setup(Application application, String logLevel) {

        initialize(application, logLevel, DeviceInfo.readAppKeyFromManifest(application));

    }


    /**
     * Runs after an app-key change: the install payload for the new key goes first, then a traits
     * payload naming the key that was replaced.
     */
    private static void sendPreviousAppKey(String previousAppKey) {

        // Save device installed & first Launch event
        Logger.logDebug("Sending data for new PAK.");

        // Called after resetState, so it also rewrites the install flag and stored versions that
        // the reset removed.
        sendFirstInstall(getAppContext());

        try {
            TraitsMessage traits = TraitsMessage.getInstance(Tracker.getAppContext());
            JSONObject jsonObject = traits.toJson(Tracker.getAppContext());
            jsonObject.put("previousAppKey", DeviceInfo.orEmpty(previousAppKey));

            if (jsonObject.length() > 0)
                PayloadSender.send(Tracker.getAppContext(), "t", jsonObject, new TraitsSavedCallback(Tracker.getAppContext()), false);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts launches in the "numLaunches" preference and flags the 3rd, 5th and 10th; counting
     * stops at 11, so later launches never add a property.
     */
    public static void recordLaunch(Context context) {

        TraitsMessage traits = TraitsMessage.getInstance(context);
        JSONObject properties = new JSONObject();

        int lastNumLaunches = getPreferences(context).getInt("numLaunches", 0);
        Logger.logDebug("lastNumLaunches :" + lastNumLaunches);
        // A stored 10 becomes 11 and is saved; after that the value stays above 10 and this block
        // is skipped.
        if (lastNumLaunches <= 10) {
            lastNumLaunches++;

            // For example a stored 2 becomes 3 and adds "session3rd" = "1".
            if (lastNumLaunches == 3 || lastNumLaunches == 5 || lastNumLaunches == 10) {
                try {
                    if (lastNumLaunches == 3) {
                        properties.put("session3rd", "1");
                        Logger.logDebug("Hit 3rd Launch");
                    }
                    if (lastNumLaunches == 5) {
                        properties.put("session5th", "1");
                        Logger.logDebug("Hit 5th Launch");
                    }
                    if (lastNumLaunches == 10) {
                        properties.put("session10th", "1");
                        Logger.logDebug("Hit 10th Launch");
                    }
                } catch (JSONException e) {

                    Logger.logException("Error while saving device traits", e);

                }
            }
            // commit writes synchronously, unlike the apply calls elsewhere, so the new count is
            // on disk before the payload step.
            getPreferences(context).edit().putInt("numLaunches", lastNumLaunches).commit();
            Logger.logDebug("newNumLaunches :" + lastNumLaunches);
        }

        try {
            // Nothing is sent on launches that hit no milestone.
            if (properties.length() == 0) return;

            PayloadSender.send(context, "t", traits.toJson(context).put("properties", properties), new TraitsCallback(context), false);

        } catch (JSONException e) {
            Logger.logException("Error while saving device traits", e);
        }

    }

    /**
     * Returns true when the current UTC period key equals the last recorded one or the current
     * local hour equals the last recorded local hour, and false when either stored key is missing.
     */
    public static Boolean isActiveInPeriod(Context context) {

        // Keys are read from preferences only while the in-memory copy still holds the
        // placeholder, so after the first load memory is the source.
        if (activityPeriodKey.equals("0-0-0-0-0-0")) {
            activityPeriodKey = getPreferences(context).getString("alastSeen", "0-0-0-0-0-0");
            Logger.logDebug("alastSeenFromPrefs :" + activityPeriodKey);
        }
        // If key is still "0-0-0-0-0-0" it means key could not be found.
        if (activityPeriodKey.equals("0-0-0-0-0-0")) {
            return false;
        }

        if (localHourKey.equals("0-0-0-0")) {
            localHourKey = getPreferences(context).getString("localHourActive", "0-0-0-0");
            Logger.logDebug("Local Hour SeenFromPrefs :" + localHourKey);
        }

        if (localHourKey.equals("0-0-0-0")) {
            return false;
        }


        // Get UTC time of now
        Calendar utcCalendar = Calendar.getInstance(Locale.US);
        utcCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        utcCalendar.setMinimalDaysInFirstWeek(7);
        TimeZone utcTz = TimeZone.getTimeZone("GMT");
        utcCalendar.setTimeZone(utcTz);
        // Get UTC month as a 1-based number
        SimpleDateFormat simpleMonthFormatter = new SimpleDateFormat("M", Locale.US);
        simpleMonthFormatter.setTimeZone(utcTz);
        String getMonth = simpleMonthFormatter.format(utcCalendar.getTime());
        // Build the new key
        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("H-d-M-yyyy", Locale.US);
        simpleDateFormatter.setTimeZone(utcTz);

        String utcTimeKey = simpleDateFormatter.format(utcCalendar.getTime());
        // The key matches the format of addActivityPeriods: hour 14, day 5, month 8 of a year in
        // ISO-style week 32 give "14-5-8-<year>-32-3", the quarter being (8 - 1) / 3 + 1 = 3.
        String newKey = utcTimeKey + "-" + new DecimalFormat("00", new DecimalFormatSymbols(Locale.US)).format(utcCalendar.get(Calendar.WEEK_OF_YEAR)) + "-" + ((Integer.parseInt(getMonth) - 1) / 3 + 1);

        // Because the key includes the UTC hour, a match means activity was already recorded
        // within this UTC hour.
        if (newKey.equals(activityPeriodKey)) {
            return true;
        }
        // The local key uses the device's default time zone, so it can match when the UTC key does
        // not, for example after the stored UTC key was written under a different hour boundary.
        Calendar localCalendar = Calendar.getInstance(Locale.US);
        String localTimeKey = new SimpleDateFormat("yyyy-M-d-H", Locale.US).format(localCalendar.getTime());

        if (localTimeKey.equals(localHourKey)) {
            return true;
        }

        return false;
    }

    /**
     * The app key read before saveAppKey becomes previousAppKey, so checkAppKeyChange can compare
     * it with the newly saved key.
     */
    public static void initialize(Application application, String logLevel, String appKey) {

        Tracker.application = application;
        // Must run after application is set, because getAppKey and later getAppContext calls rely
        // on it.
        Tracker.previousAppKey = DeviceInfo.getAppKey(application);

        DeviceInfo.saveAppKey(application, appKey);
        enableDebug(logLevel);

        try {
            // A permission failure is printed and swallowed here, so the caller of initialize sees
            // no exception.
            new Tracker().startSdk();
        } catch (PyzeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles lifecycle states: "onResume" and "onPause" time each screen, "b" flushes stored
     * flows and usage metrics, and "l" adds uptime values; every call then sends an "s" payload
     * with the state and device conditions.
     */
    public static void trackActivityState(String screenName, String activityState, Context context) {

        TrackingMessage tm = TrackingMessage.forType(context, AgentConstants.screenKey);

        try {
            // States are compared case-insensitively, and an unknown state still sends the common
            // payload below.
            if ("onResume".equalsIgnoreCase(activityState)) {

                resumeTimeMs = System.currentTimeMillis();
                paused = false;

                // A resume more than 60,000 ms after the last pause first reports state "r" and
                // forgets all open resume times; a pause time of 0 means no pause yet in this
                // process.
                if (pauseTimeMs != 0 && resumeTimeMs - pauseTimeMs > 60000) {
                    trackState("r");
                    resumeTimes = null;
                }
                if (resumeTimes == null) {
                    resumeTimes = new HashMap<>();
                }
                // Pause must build the same key, so the screen name and the same context object
                // are needed for the duration to be found.
                String key = screenName + context.hashCode();
                resumeTimes.put(key, resumeTimeMs);

                PendingEventStore.startSync(getAppContext());

            }

            // A pause with no matching resume time still sets paused and pauseTimeMs but adds no
            // duration.
            if ("onPause".equalsIgnoreCase(activityState)) {

                paused = true;
                pauseTimeMs = System.currentTimeMillis();
                String key = screenName + context.hashCode();

                if (resumeTimes != null && !resumeTimes.isEmpty()) {

                    Double pausedAt = resumeTimes.get(key);
                    if (pausedAt != null) {
                        // Durations are in seconds; a resume at 10,000 ms and pause at 25,500 ms
                        // give 15.5, which formatDouble then writes with one decimal.
                        double duration = (pauseTimeMs - pausedAt) / 1000.0;
                        if (duration > AgentConstants.sessionTimeoutSeconds) {
                            duration = AgentConstants.uploadIntervalSeconds; // cap abnormally long durations
                        }

                        String durationStr = DeviceInfo.formatDouble(duration, 1);
                        String screenFlow = getPreferences(getAppContext()).getString("screenFlow", "");
                        String fieldSeparator = AgentConstants.fieldSeparator;
                        String recordSeparator = AgentConstants.recordSeparator;
                        // Each record is appended as field separator, screen name, record
                        // separator, duration, and the string grows until the "b" state reads and
                        // empties it.
                        getPreferences(getAppContext()).edit().putString("screenFlow", screenFlow + fieldSeparator + screenName + recordSeparator + durationStr).apply();

                        // The unrounded duration is added, so the running total can differ
                        // slightly from the sum of the rounded values in the flow string.
                        aggregateScreenTime += duration;
                        Logger.logDebug("totalAggregateScreenFlowTime " + aggregateScreenTime);
                    }

                    // Removing the key means a second pause without a new resume adds nothing.
                    resumeTimes.remove(key);
                }
            }

            // Each flow is sent once: it is copied into the payload and then emptied with commit,
            // and empty flows are left out.
            if ("b".equalsIgnoreCase(activityState)) {

                String screenFlow = getPreferences(getAppContext()).getString("screenFlow", "");
                if (!TextUtils.isEmpty(screenFlow)) {
                    tm.getProperties().put("screenFlow", DeviceInfo.orEmpty(screenFlow));
                    Logger.logDebug("ScreenFlow sent to server: " + screenFlow);
                    getPreferences(getAppContext()).edit().putString("screenFlow", "").commit();
                }

                String sceneFlow = getPreferences(getAppContext()).getString("sceneFlow", "");
                if (!TextUtils.isEmpty(sceneFlow)) {
                    tm.getProperties().put("sceneFlow", DeviceInfo.orEmpty(sceneFlow));
                    Logger.logDebug("SceneFlow sent to server: " + sceneFlow);
                    getPreferences(getAppContext()).edit().putString("sceneFlow", "").commit();
                }

                String eventFlow = getPreferences(getAppContext()).getString("eventflow", "");
                if (!TextUtils.isEmpty(eventFlow)) {
                    tm.getProperties().put("eventFlow", DeviceInfo.orEmpty(eventFlow));
                    getPreferences(getAppContext()).edit().putString("eventflow", "").commit();
                    Logger.logDebug("Event flow saved.");
                }

                // Clearing the resume times discards screens still open, so they contribute no
                // duration after this flush.
                resumeTimes = null;
                sendUsageMetrics();
            }

            // Uptime values are added only for the launch state that startSdk sends.
            if ("l".equalsIgnoreCase(activityState)) {

                tm.getProperties().put("elapsedRealTime", String.valueOf(SystemClock.elapsedRealtime()));
                tm.getProperties().put("upTime", String.valueOf(SystemClock.uptimeMillis()));

            }

            // These fields are added for every state, including "onResume" and "onPause".
            tm.getProperties().put("newState", DeviceInfo.orEmpty(activityState));
            tm.getProperties().put("orientation", String.valueOf(DeviceInfo.getOrientation(context)));
            tm.getProperties().put("brightness", DeviceInfo.getScreenBrightness(context));

            int chargingState = DeviceInfo.getChargingState(context);
            tm.getProperties().put("batteryState", String.valueOf(chargingState));
            float batteryLevel = DeviceInfo.getBatteryLevel(context);
            tm.getProperties().put("batteryLevel", DeviceInfo.formatFloat(batteryLevel, 1));

            // Wifi Network
            String netType = ConnectionUtils.getConnectionType(context);
            // Wi-Fi names are read only when the connection type is "w".
            if (netType.equals("w")) {

                String cssid = DeviceInfo.getWifiSsid(context);
                tm.getProperties().put("cssid", DeviceInfo.orEmpty(cssid));
                String cbssid = DeviceInfo.getWifiBssid(context);
                tm.getProperties().put("cbssid", DeviceInfo.orEmpty(cbssid));
            }

            // No callback is passed, so the result of sending a state payload is not observed
            // here.
            PayloadSender.send(context, "s", tm.toJson(context), null, false);

        } catch (JSONException e) {

            Logger.logException("Error while saving activity states", e);
        }
    }


    /**
     * Sends a lifecycle state under the screen name "NA" and does nothing but log when the
     * application context is not set.
     */
    public static void trackState(String state) {
        Logger.logInfo("State : " + "launch");

        if (getAppContext() != null) {
            trackActivityState("NA", state, getAppContext());
        } else {
            Logger.logErrorWithTag("Pyze Android Agent", "You must call Pyze.initialize() function only in the launcher activity of your application.");
        }
    }

    /**
     * Device info is sent only when no activity is recorded for the current UTC hour key or local
     * hour key.
     */
    public static void recordActivity(final Context context) {

        if (!isActiveInPeriod(context)) {
            sendDeviceInfo(context);
        }

    }

    /**
     * Logging is always enabled with the given level; in dev mode a device token built from the
     * app key and device id is also logged.
     */
    public static void enableDebug(String level) {
        Logger.setEnabled(true);
        Logger.setLogLevel(level);

        // Called by initialize after the application is stored, so getAppContext here is not null
        // on that path.
        if (DeviceInfo.isDevMode(Tracker.getAppContext())) {
            Logger.logInfo("\n####");
            Logger.logInfo("Copy and paste the following Ascii-85 token to reach out to this specific device from \"app profile\" for your app under \"Developer\" section. \nLearn more at http://token-help.example\n");
            Logger.logInfo(UrlHelper.obfuscate(DeviceInfo.getAppKey(getAppContext()), DeviceInfo.getUuid64(getAppContext()), "ASCII-85"));

            Logger.logInfo("\n####");
        }

    }

    /**
     * Returns true when no time is stored under key plus "-msSince1970", when dueDays is 0 or
     * less, or when at least dueDays × 86,400,000 ms have passed since the stored time.
     */
    public static Boolean isSyncDue(int dueDays, String timeSavedKey, Context context) {

        Boolean isDue = true;
        long lastSavedTime = getPreferences(context).getLong(timeSavedKey + "-msSince1970", 0);

        if (dueDays > 0 && lastSavedTime != 0) {
            long msNow = System.currentTimeMillis();
            // For dueDays 2 the limit is 172,800,000 ms; the long literal keeps the product from
            // overflowing an int.
            isDue = ((msNow - lastSavedTime) >= dueDays * 86400000L) ? true : false;
        }
        return isDue;
    }


    /**
     * Compares the current UTC period key with the last one and adds an activity trait for each
     * period that changed, then stores the new key; it also adds a local-hour trait when the local
     * hour changed.
     */
    public static void addActivityPeriods(Context context, JSONObject traits) throws JSONException {

        // Get UTC time of now
        Calendar utcCalendar = Calendar.getInstance(Locale.US);
        utcCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        utcCalendar.setMinimalDaysInFirstWeek(7);
        TimeZone utcTz = TimeZone.getTimeZone("GMT");
        utcCalendar.setTimeZone(utcTz);
        // Get UTC month as a 1-based number
        SimpleDateFormat simpleMonthFormatter = new SimpleDateFormat("M", Locale.US);
        simpleMonthFormatter.setTimeZone(utcTz);
        String getMonth = simpleMonthFormatter.format(utcCalendar.getTime());
        // Build the new key
        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("H-d-M-yyyy", Locale.US);
        simpleDateFormatter.setTimeZone(utcTz);

        String utcTimeKey = simpleDateFormatter.format(utcCalendar.getTime());
        DecimalFormat weekFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        weekFormat.applyPattern("00");
        // The week is always two digits, matching isActiveInPeriod, so the keys from both methods
        // compare equal for the same moment.
        String newKey = utcTimeKey + "-" + weekFormat.format(utcCalendar.get(Calendar.WEEK_OF_YEAR)) + "-" + ((Integer.parseInt(getMonth) - 1) / 3 + 1);

        // Compare the elements
        String[] loadedKeyArray = activityPeriodKey.split("-");
        // Index 0 is hour, 1 day, 2 month, 3 year, 4 week, 5 quarter; the placeholder key also
        // splits into six parts, so the indexes below are valid before the first save.
        String[] newKeyArray = newKey.split("-");

        Calendar localCalendar = Calendar.getInstance(Locale.US);
        SimpleDateFormat simpleLocalFormatter = new SimpleDateFormat("yyyy-M-d-H", Locale.US);
        String localTimeKey = simpleLocalFormatter.format(localCalendar.getTime());

        // The local hour key is stored with commit as soon as it differs, independently of the UTC
        // key.
        if (!localTimeKey.equals(localHourKey)) {
            traits.put("localHourActivity", localTimeKey);
            localHourKey = localTimeKey;
            getPreferences(context).edit().putString("localHourActive", localHourKey).commit();
        }


        // If any part of period is different, add appropriate log id
        if (!newKey.equals(activityPeriodKey)) {
            // The hourly trait reorders the parts to year-month-day-hour, so hour 14 of day 5,
            // month 8 gives "<year>-8-5-14".
            traits.put("hourlyActivity", newKeyArray[3] + "-" + newKeyArray[2] + "-" + newKeyArray[1] + "-" + newKeyArray[0]);
        }

        // Daily activity changes when day, month or year differ; an hour change alone does not add
        // it.
        if (!loadedKeyArray[1].equals(newKeyArray[1]) || !loadedKeyArray[2].equals(newKeyArray[2]) || !loadedKeyArray[3].equals(newKeyArray[3])) {
            traits.put("dailyActivity", newKeyArray[3] + "-" + newKeyArray[2] + "-" + newKeyArray[1]);
        }

        // Monthly activity depends only on year and month.
        if (!loadedKeyArray[3].equals(newKeyArray[3]) || !loadedKeyArray[2].equals(newKeyArray[2])) {
            traits.put("monthlyActivity", newKeyArray[3] + "-" + newKeyArray[2]);
        }

        if (!loadedKeyArray[3].equals(newKeyArray[3]) || !loadedKeyArray[4].equals(newKeyArray[4])) {
            // Early January days may still belong to the last week of the previous year
            if (Integer.parseInt(newKeyArray[4]) > 51 && Integer.parseInt(newKeyArray[2]) == 1) {
                // Only the trait value is adjusted; the new key saved below still holds the
                // calendar year.
                newKeyArray[3] = Integer.toString(Integer.parseInt(newKeyArray[3]) - 1);
            }
            traits.put("weeklyActivity", newKeyArray[3] + "-" + newKeyArray[4]);
        }

        if (!loadedKeyArray[3].equals(newKeyArray[3]) || !loadedKeyArray[5].equals(newKeyArray[5])) {
            traits.put("quarterlyActivity", newKeyArray[3] + "-" + newKeyArray[5]);
        }

        // Saving the key makes the same periods count as reported until they change again;
        // isActiveInPeriod then reads this value.
        activityPeriodKey = newKey;
        getPreferences(context).edit().putString("alastSeen", newKey).commit();

    }

    /**
     * Adds per-window usage flags for the last appUsageDays GMT days (today plus appUsageDays − 1
     * earlier days) when their summed seconds pass 300, 600, 900 and 1800; each flag is set once.
     */
    private static void addUsageFlags(String todaysDate, JSONObject properties, int appUsageDays) throws JSONException {

        String fiveUsageString = String.format("previousConsecutive%dDayUsageExceeds5Min", appUsageDays);
        String tenUsageString = String.format("previousConsecutive%dDayUsageExceeds10Min", appUsageDays);
        String fifteenUsageString = String.format("previousConsecutive%dDayUsageExceeds15Min", appUsageDays);
        String thirtyUsageString = String.format("previousConsecutive%dDayUsageExceeds30Min", appUsageDays);

        boolean has5usage = getPreferences(Tracker.getAppContext()).getBoolean(fiveUsageString, false);
        boolean has10usage = getPreferences(Tracker.getAppContext()).getBoolean(tenUsageString, false);
        boolean has15usage = getPreferences(Tracker.getAppContext()).getBoolean(fifteenUsageString, false);
        boolean has30usage = getPreferences(Tracker.getAppContext()).getBoolean(thirtyUsageString, false);

        // The whole check is skipped only when all four flags for this window are already set.
        if (!has5usage || !has10usage || !has15usage || !has30usage) {

            // Daily seconds are stored as an int under a GMT yyyyMMdd key (the caller adds the
            // unflushed screen time once), so fractions of a second are dropped on each save.
            int totalUsage = getPreferences(Tracker.getAppContext()).getInt(todaysDate, 0);

            // For 3 days this reads yesterday and the day before; a day with no stored seconds
            // ends the check with no flags, while the 5 and 7 day calls still run.
            for (int i = 1; i < appUsageDays; i++) {

                String queryDate = dateKeyDaysAgo(i);

                int usage = (int) getPreferences(Tracker.getAppContext()).getInt(queryDate, 0);
                if (usage != 0) {
                    totalUsage += usage;
                } else {
                    // One of the days was missing. Exit.
                    return;
                }
            }

            if (!has5usage) {
                // For example 120 + 100 + 90 = 310 seconds over three days passes 300 but not 600,
                // so only the 5 minute flag is set.
                if (totalUsage >= 300) {
                    properties.put(fiveUsageString, "1");
                    getPreferences(Tracker.getAppContext()).edit().putBoolean(fiveUsageString, true).apply();
                }
            }

            if (!has10usage) {
                if (totalUsage >= 600) {
                    properties.put(tenUsageString, "1");
                    getPreferences(Tracker.getAppContext()).edit().putBoolean(tenUsageString, true).apply();
                }
            }

            if (!has15usage) {
                if (totalUsage >= 900) {
                    properties.put(fifteenUsageString, "1");
                    getPreferences(Tracker.getAppContext()).edit().putBoolean(fifteenUsageString, true).apply();
                }
            }

            if (!has30usage) {
                if (totalUsage >= 1800) {
                    properties.put(thirtyUsageString, "1");
                    getPreferences(Tracker.getAppContext()).edit().putBoolean(thirtyUsageString, true).apply();
                    // The window counts as complete once its 30 minute flag is set;
                    // sendUsageMetrics stops storing daily totals when all three windows are
                    // complete.
                    String aboveDayUsage = String.format("appExceeds%ddayUsage", appUsageDays);
                    getPreferences(Tracker.getAppContext()).edit().putBoolean(aboveDayUsage, true).apply();
                }
            }
        }
    }

    /**
     * Steps back the given number of days from now and formats the result as yyyyMMdd in GMT, the
     * same key format sendUsageMetrics uses for today.
     */
    private static String dateKeyDaysAgo(int days) {

        Calendar dateToUse = Calendar.getInstance();
        SimpleDateFormat queryDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        queryDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The day is subtracted in the default time zone before formatting in GMT, so near
        // midnight the result may fall on a different GMT date than a pure GMT subtraction.
        dateToUse.add(Calendar.DAY_OF_YEAR, -days);
        return queryDateFormat.format(dateToUse.getTime());
    }

    /**
     * Before initialization the arguments go into the pending fields and the call returns without
     * error; afterwards it needs a context and a non-null activity, fetches messages through an
     * InAppDialogCallback, and keeps the listener for dispatchInAppEvent.
     */
    public static void setInAppCallbacks(AgentConstants.InAppMessageType inAppMessageType, com.pyze.android.inapp.dto.CustomMessage metadata, Activity activity, InAppDialogFragment.ActionListener callback) throws PyzeException {

        InAppDialogCallback processor;
        // The initialized check comes first, so a null activity is not rejected while
        // initialization is pending.
        if (!initialized) {

            pendingInAppType = inAppMessageType;
            pendingInAppData = metadata;
            pendingActivity = activity;
            pendingInAppCallback = callback;

            return;

        } else if (getAppContext() == null) {

            throw new PyzeException(2000, "Context is null. Make sure Pyze.initialize() is invoked first.");

        } else if (activity == null) {

            throw new PyzeException(2000, "Cannot display In-App notification. Activity is null.");
        }

        // The listener is stored after the fetch starts, so it replaces any earlier listener for
        // later dispatches.
        processor = new InAppDialogCallback(metadata, activity);

        fetchInAppMessages(inAppMessageType, processor);
        inAppCallback = callback;
    }

    /**
     * Routes by message type: read messages come from MessageManager's cache, and unread or all
     * messages are requested with the app key, device id and profile id; other types do nothing.
     */
    public static void fetchInAppMessages(AgentConstants.InAppMessageType inAppMessageType, MessageManager.MetadataCallback callback) throws PyzeException {

        if (getAppContext() == null) {
            throw new PyzeException(2000, "Context is null. Make sure Pyze.initialize() is invoked first.");
        }

        String appKey = DeviceInfo.getAppKey(getAppContext().getApplicationContext());
        String uuid64 = DeviceInfo.getUuid64(getAppContext().getApplicationContext());
        String profileId = DeviceInfo.getUuid2Base64(getAppContext().getApplicationContext());

        // The three ids are read before the switch, even for the cached case that does not use
        // them.
        switch (inAppMessageType) {

            case PyzeInAppTypeRead:
                MessageManager.getInstance().loadCachedMessages(getAppContext(), callback);
                return;

            case PyzeInAppTypeUnread:
                MessageManager.getInstance().fetchUndelivered(getAppContext(), appKey, uuid64, profileId, callback);
                return;

            case PyzeInAppTypeAll:
                MessageManager.getInstance().fetchAll(getAppContext(), appKey, uuid64, profileId, callback);
                return;

            default:
                // Do nothing
        }
    }

    /**
     * Throws PyzeException 2000 without a context, otherwise passes the given key and callback to
     * MessageManager.acknowledgeMessage.
     */
    public static void getInAppMessages(String app_key, String sys_id_2_base64, MessageManager.MessageCallback callback) throws PyzeException {
        if (getAppContext() == null) {
            throw new PyzeException(2000, "Context is null. Make sure Pyze.initialize() is invoked first.");
        }

        MessageManager.getInstance().acknowledgeMessage(getAppContext(), app_key, callback);
    }

    /**
     * Forwards an entry to the listener stored by setInAppCallbacks, and does nothing when none
     * has been stored.
     */
    public static void dispatchInAppEvent(AnalyticsInitializer.ConfigEntry entry) {

        if (inAppCallback != null) inAppCallback.onAction(entry);
    }


}
