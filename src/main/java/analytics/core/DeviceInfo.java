/*
 * Collects device, app and environment facts for analytics from Android system services, package
 * metadata and shared preferences, and keeps several persistent identifiers. Identifiers and the
 * last location are cached in static fields and backed by Tracker.getPreferences, so the
 * identifiers survive restarts. The two installation ids are first seeded from UUID files in the
 * PendingEventStore storage directory, then stored in preferences as trimmed Base64. The
 * identifier getters are synchronized, but getLocation and its shared cache are not. Many getters
 * depend on getSdkInt or a granted permission and fall back to values such as -1, 0 or "NA"
 * instead of throwing.
 */
package analytics.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import app.location.GeoLocation;
import app.storage.PendingEventStore;
import pyze.agent.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Process-wide cache for getDeviceId; it is null until the first call, then reused for the
     * rest of the process.
     */
    private static UUID deviceId;

    /**
     * One mutable GeoLocation shared by every getLocation caller; refreshes overwrite its fields
     * in place, so earlier callers see the new values.
     */
    private static GeoLocation locationCache;


    /**
     * "xxx" means not loaded yet; getUuid64 also passes it as the preference default, so a missing
     * preference looks the same as an empty cache.
     */
    private static String cachedUuid64 = "xxx";
    /**
     * Same role as cachedUuid64 for getUuid2Base64, using its own sentinel "xxxx".
     */
    private static String cachedUuid2_64 = "xxxx";
    /**
     * Raw UUID text from the INSTALLATION file; it is read only when the uuid64 preference is
     * absent.
     */
    private static String installationId;

    /**
     * Raw UUID text from the INSTALLATION2 file, read only when the uuid2_64 preference is absent.
     */
    private static String installationId2;

    /**
     * Builds a new formatter on each call, so no formatter state is shared between threads; the
     * English locale fixes the digits and the zone comes out as a numeric offset such as -0700.
     */
    public static String getCurrentTimestamp() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", new Locale("en"));
        Date today = new Date();
        return df.format(today);
    }

    /**
     * Written with apply(), so the write is asynchronous; getAppKey reads the same key, so a saved
     * key takes priority over the manifest value.
     */
    public static void saveAppKey(Context applicationContext, String appKey) {
        Tracker.getPreferences(applicationContext).edit().putString("pyzeAppKey", appKey).apply();
    }

    public static String getAppName(Context context) {
        int sdkVersion = 0;
        try {
            sdkVersion = getSdkInt();
        } catch (NumberFormatException e) {
        }

        // getSdkInt returns -1 when the SDK level can't be read, so that case also falls through
        // to "NA".
        if (sdkVersion >= 5) {
            return (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        } else {
            return "NA";
        }
    }

    /**
     * Returns the package name from the app's own PackageInfo, or "" when the package lookup
     * fails.
     */
    public static String getPackageName(Context context) {
        String appName = "";
        try {
            appName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            appName = "";
        }
        return appName;
    }

    public static float getBatteryLevel(Context context) {
        int sdkVersion = 0;
        try {
            sdkVersion = getSdkInt();
        } catch (NumberFormatException e) {
        }

        if (sdkVersion >= 5) {
            // A null receiver fetches the last sticky battery broadcast without registering
            // anything, so nothing has to be unregistered afterwards.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Fraction of full charge: a level of 45 with a scale of 100 gives 0.45.
            return level / (float) scale;
        } else {
            return -1;
        }
    }

    /**
     * Codes: -1 below SDK 5; 0 when not charging, or when charging from a source other than USB or
     * AC; 2 for USB; 3 for AC. A full battery counts as charging.
     */
    public static int getChargingState(Context context) {
        int sdkVersion = 0;
        try {
            sdkVersion = getSdkInt();
        } catch (NumberFormatException e) {
        }

        if (sdkVersion >= 5) {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            if (!isCharging) {
                return 0;
            }

            // How are we charging?
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

            if (usbCharge) {
                return 2;
            } else if (acCharge) {
                return 3;
            }
            return 0;
        } else {
            return -1;
        }
    }

    public static String getScreenBrightness(Context context) {
        int screenBrightness = 0;
        try {
            screenBrightness =
                    android.provider.Settings.System.getInt(
                            context.getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS);
            // The setting ranges from 0 to 255 and is scaled to a two-decimal fraction, so 128
            // becomes 128/255 ≈ 0.502, shown as "0.50". A missing setting is logged and gives "0".
            return formatDouble(screenBrightness / 255.0, 2);
        } catch (Settings.SettingNotFoundException e) {
            Logger.logException("unable to get brightness", e);
        }

        return "0";
    }

    /**
     * Returns "NA" without ACCESS_WIFI_STATE, and null when the permission is granted but there is
     * no WifiManager.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiBssid(Context context) {
        String bssid = null;
        if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (null != wifiMan) {
                bssid = wifiMan.getConnectionInfo().getBSSID();
            }
        } else {
            bssid = "NA";
        }
        return bssid;
    }

    /**
     * Same permission and fallback rules as getWifiBssid, returning the network name that
     * WifiManager reports.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiSsid(Context context) {
        String ssid = null;
        if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (null != wifiMan) {
                ssid = wifiMan.getConnectionInfo().getSSID();
            }
        } else {
            ssid = "NA";
        }
        return ssid;
    }

    public static boolean isDevMode(Context context) {
        boolean isDevModeTemp = false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get("devmode") != null) {
                // The cast needs the meta-data entry to be a boolean; if the entry is absent or
                // the package lookup fails, the result stays false.
                isDevModeTemp = (Boolean) ai.metaData.get("devmode");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isDevModeTemp;
    }

    public static Long getAvailableMemoryMb(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Integer division by 2^20 truncates: 3,500,000,000 available bytes give 3337 MB.
        return mi.availMem / 1048576;
    }

    @SuppressLint("MissingPermission")
    public static synchronized UUID getDeviceId(Context context) {
        // A null context falls back to the tracker's application context.
        if (context == null) {
            context = Tracker.getAppContext();
        }
        // The synchronized method plus this null check ensure that concurrent first calls create
        // only one id.
        if (deviceId == null) {
            final String prefString = Tracker.getPreferences(context).getString("device_id", null);
            if (!TextUtils.isEmpty(prefString)) {
                // A stored value that is not a valid UUID makes UUID.fromString throw
                // IllegalArgumentException.
                deviceId = UUID.fromString(prefString);
            } else {
                deviceId = UUID.randomUUID();
            }
            // Written back with a blocking commit on the first load in each process, even when the
            // value was just read from preferences.
            Tracker.getPreferences(context).edit().putString("device_id", deviceId.toString()).commit();
        }

        return deviceId;
    }

    @SuppressLint("MissingPermission")
    public static GeoLocation getLocation(Context context) {
        if (locationCache == null) {
            locationCache = new GeoLocation();
        }

        Boolean isLocationStale = isLocationStale(1, "l",context);
        // A latitude of -1.0 forces a lookup even when the timestamp is fresh; otherwise the
        // lookup runs at most once a minute.
        if (isLocationStale || locationCache.getLatitude() == -1.0) {
            final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            Location location;
            // Fine permission tries GPS first, then the network provider; coarse permission tries
            // only the network provider. Only last-known fixes are read, and no new fix is
            // requested.
            if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                if ((location = lm
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER)) != null) {
                    storeLocation(location, context);
                } else if ((location = lm
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)) != null) {
                    storeLocation(location, context);
                }
            } else if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                if ((location = lm
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)) != null) {
                    storeLocation(location, context);
                }
            }
            // The timestamp is stored even when no location was found, so the next attempt waits a
            // minute unless the cached latitude is still -1.0.
            Tracker.getPreferences(context).edit().putLong("l" + "-msSince1970", System.currentTimeMillis()).commit();
        }

        return locationCache;
    }

    /**
     * Copies only latitude, longitude and altitude into the shared cache; other Location fields
     * are dropped.
     */
    private static void storeLocation(Location location, Context context) {
        locationCache.setLatitude(location.getLatitude());
        locationCache.setLongitude(location.getLongitude());
        locationCache.setAltitude(location.getAltitude());
    }

    // True when no timestamp is stored for the key or at least the given number of minutes have passed.
    public static Boolean isLocationStale(final int integer, final String key, Context context) {
        // The key gets the "-msSince1970" suffix, the same suffix getLocation uses when it writes
        // the timestamp.
        final long time = Tracker.getPreferences(context).getLong(key + "-msSince1970", 0);
        if (integer <= 0 || time == 0) {
            return true;
        }
        // The long multiplication avoids int overflow. With integer 1 the threshold is 60000 ms,
        // so a timestamp 59 seconds old is not stale. Zero or negative minutes always count as
        // stale.
        return (System.currentTimeMillis() - time) >= integer * 60000L;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static String getLibraryVersion() {
        return "11" + "-" + "a" + "-" + "4.3.0";
    }

    /**
     * Reads Build.SERIAL through reflection; any exception gives "NOT_AVAILABLE".
     */
    public static String getDeviceSerial() {
        try {
            Field field = Build.class.getField("SERIAL");
            return (String) field.get(null);
        } catch (Exception e) {

        }

        return "NOT_AVAILABLE";
    }

    public static synchronized String getUuid64(final Context context) {
        // Lookup order is memory, then the uuid64 preference, then the INSTALLATION file, which is
        // created with a random UUID if it is missing.
        if (!cachedUuid64.equals("xxx")) {
            return cachedUuid64;
        }

        if (context == null) {
            // A null context returns before anything is cached, so a later call that has a context
            // can still load the real id.
            return "UNKOWN";
        }

        if ((cachedUuid64 = Tracker.getPreferences(context).getString("uuid64", "xxx")).equals("xxx")) {
            if (installationId == null) {
                File file = new File(PendingEventStore.getStorageDir(context), "INSTALLATION");
                try {
                    if (!file.exists()) {
                        writeRandomUuid(file);
                    }
                    installationId = readFileText(file);
                } catch (final Exception e) {
                    // File errors are rethrown unchecked, so callers see a RuntimeException, not a
                    // fallback value.
                    throw new RuntimeException(e);
                }
            }

            // If the file text is not a valid UUID, encodeUuidBase64 uses a random one instead;
            // the preference write below then fixes that value for later calls.
            final String base64Id = encodeUuidBase64(installationId);
            // 16 bytes encode to 24 Base64 characters ending in "==" and then a newline, so
            // cutting at "==" drops both and leaves 22 characters.
            cachedUuid64 = base64Id.substring(0, base64Id.lastIndexOf("=="));
            Tracker.getPreferences(context).edit().putString("uuid64", cachedUuid64).commit();
        }

        return cachedUuid64;
    }

    /**
     * Same flow as getUuid64 with its own file, preference key and sentinel, so the two ids are
     * independent of each other.
     */
    public static synchronized String getUuid2Base64(final Context context) {
        if (!cachedUuid2_64.equals("xxxx")) {
            return cachedUuid2_64;
        }

        if (context == null) {
            return "UNKOWN";
        }

        if ((cachedUuid2_64 = Tracker.getPreferences(context).getString("uuid2_64", "xxxx")).equals("xxxx")) {
            if (installationId2 == null) {
                File file = new File(PendingEventStore.getStorageDir(context), "INSTALLATION2");
                try {
                    if (!file.exists()) {
                        writeRandomUuid(file);
                    }
                    installationId2 = readFileText(file);
                } catch (final Exception e) {
                    throw new RuntimeException(e);
                }
            }

            final String base64Id = encodeUuidBase64(installationId2);
            cachedUuid2_64 = base64Id.substring(0, base64Id.lastIndexOf("=="));
            Tracker.getPreferences(context).edit().putString("uuid2_64", cachedUuid2_64).commit();
        }

        return cachedUuid2_64;
    }

    public static String getAppKey(final Context applicationContext) {
        String appKey = Tracker.getPreferences(applicationContext).getString("pyzeAppKey", "");
        // An empty or missing stored key falls back to the manifest; the manifest value is not
        // written back to preferences.
        if (appKey.equals("")) {
            appKey = readAppKeyFromManifest(applicationContext);
        }
        return appKey;
    }

    public static String readAppKeyFromManifest(Context applicationContext) {
        String pyzeAppKey = "";
        try {
            ApplicationInfo app = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            Object temp = bundle.get("PyzeAppKey");
            // A manifest value that is not a String leaves the key as ""; a missing package is
            // rethrown as RuntimeException.
            if (temp instanceof String) {
                pyzeAppKey = (String) temp;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        return pyzeAppKey;
    }

    public static String getUserAgent(Context context) {
        try {
            // Any exception while constructing the WebView or reading its settings gives "NA".
            return new WebView(context).getSettings().getUserAgentString();
        } catch (Exception ignored) {
            return "NA";
        }
    }

    public static int getScreenSizeCategory(Context context) {
        int sdkVersion = 0;
        try {
            sdkVersion = getSdkInt();
        } catch (NumberFormatException e) {
        }

        if (sdkVersion >= 5) {
            // Each check masks the layout size bits from the current configuration; below SDK 5,
            // or when no check matches, the result is 0, the same value as
            // SCREENLAYOUT_SIZE_UNDEFINED.
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                return Configuration.SCREENLAYOUT_SIZE_SMALL;
            }

            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                return Configuration.SCREENLAYOUT_SIZE_NORMAL;
            }
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                return Configuration.SCREENLAYOUT_SIZE_LARGE;
            }
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                return Configuration.SCREENLAYOUT_SIZE_XLARGE;
            }
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
                return Configuration.SCREENLAYOUT_SIZE_UNDEFINED;
            }
        }
        return 0;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                return netInfo != null && netInfo.isConnected();
            }
            return false;
        }
        // Without ACCESS_NETWORK_STATE the device is treated as connected; with it, a missing
        // ConnectivityManager or no active network gives false.
        return true;
    }

    public static boolean isDeviceRooted(Context context) {
        // Decided only by checking whether files exist; no command is run, and the context is not
        // used.
        return hasSuBinary("su");
    }

    public static String getAppVersionName(Context context) {
        String name = "";
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the failure is logged and "" is returned.
            Logger.logException("unable to find version name", e);
        }
        return name;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // Encodes the UUID's 16 bytes as Base64; an invalid UUID string is replaced by a random one.
    private static String encodeUuidBase64(final String uuidText) {
        // ByteBuffer is big-endian by default, so the most significant half is written first,
        // following the UUID's canonical byte order.
        final ByteBuffer bb = ByteBuffer.wrap(new byte[16]);

        UUID uuid;
        if (isValidUuid(uuidText)) {
            uuid = UUID.fromString(uuidText);
        } else {
            uuid = UUID.randomUUID();
        }
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        // The DEFAULT flag keeps the "==" padding and adds a trailing newline; callers cut at "=="
        // to remove both.
        final String base64Id = Base64.encodeToString(bb.array(), Base64.DEFAULT);
        return base64Id;
    }

    public static boolean isValidUuid(String uuid) {
        if (uuid == null) {
            return false;
        }
        String regex = "[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}";
        // Pattern.matches needs the whole string to match the 8-4-4-4-12 hex form, so any leading
        // or trailing whitespace, such as a newline, makes it fail.
        if (Pattern.matches(regex, uuid)) {
            return true;
        }
        return false;
    }

    public static int getAppVersionCode(Context context) {
        int code = -1;
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the failure is logged and -1 is returned.
            Logger.logException("unable to find version code", e);
        }
        return code;
    }

    // Current time in seconds, shifted by a fixed offset.
    public static double getRelativeTimeSeconds() {
        // Millisecond precision survives as the fractional part; values can be compared only with
        // others that use the same fixed offset.
        return ((double) System.currentTimeMillis()) / 1000.0d - 475574000;
    }

    /**
     * Each call makes a new random 22-character id that is neither cached nor stored.
     */
    public static String newBase64Id() {
        final UUID uuid = UUID.randomUUID();
        final String uuidString = uuid.toString();
        final String base64Id = encodeUuidBase64(uuidString);
        final String trimmedBase64Id = base64Id.substring(0, base64Id.lastIndexOf("=="));

        return trimmedBase64Id;
    }

    private static void writeRandomUuid(final File file) throws IOException {
        final FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            // Writes the 36-character canonical UUID text without a newline and overwrites any
            // existing content; the finally block closes the stream even if the write fails.
            fileOutputStream.write(UUID.randomUUID().toString().getBytes());
        } finally {
            fileOutputStream.close();
        }
    }

    private static String readFileText(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        // Reads the whole file in one buffer and decodes it with the default charset, which
        // round-trips the ASCII text written by writeRandomUuid.
        byte[] b = new byte[(int) f.length()];
        f.readFully(b);
        f.close();
        return new String(b);
    }

    public static String formatFloat(float val, int placesAfterDecimal) {
        String format = "%." + placesAfterDecimal + "f";
        // Locale.US keeps '.' as the decimal separator whatever the device locale is;
        // formatFloat(0.456f, 2) gives "0.46".
        return String.format(Locale.US, format, val);
    }

    public static String formatDouble(double val, int placesAfterDecimal) {
        String format = "%." + placesAfterDecimal + "f";
        // Same formatting rule as formatFloat, applied to a double.
        return String.format(Locale.US, format, val);
    }

    public static boolean hasSuBinary(String binaryName) {
        boolean result = false;
        String paths[] = new String[]{
                "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/",
                "/data/local/"
        };
        String absPath;

        // Each directory already ends in '/', so the name is appended directly; the loop stops at
        // the first path that exists.
        for (String path : paths) {
            absPath = path + binaryName;
            result = new File(absPath).exists();
            if (result) {
                break;
            }
        }

        return result;
    }

    public static int getSdkInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (NoSuchMethodError unused) {
            // -1 makes every "sdkVersion >= 5" check take its fallback branch.
            return -1;
        }
    }

    public static JSONObject readJson(InputStream in) {
        String line;
        BufferedReader reader;
        StringBuilder total = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            // Lines are joined without separators; this is harmless for JSON because a line break
            // can only appear as whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                total.append(line);
            }
            return new JSONObject(total.toString());
        } catch (IOException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Read and parse failures print a stack trace and return null. The caller keeps ownership
        // of the stream, which this method does not close.
        return null;
    }

    public static String orEmpty(String string) {
        if (string == null) {
            return "";
        } else {
            return string;
        }
    }

    public static String getInAppDataPath(Context context, final String appKey) {

        // For app key "k1" the directory is <filesDir>/InApp/k1, created if missing; the returned
        // inAppData file itself is not created here.
        String newPath = context.getFilesDir().getAbsolutePath() + File.separator + "InApp" + File.separator + appKey;
        File pyzeFolder = new File(newPath);
        if (!pyzeFolder.exists()) {
            pyzeFolder.mkdirs();
        }
        String path = pyzeFolder.getAbsolutePath() + File.separator + "inAppData";
        return path;
    }
}
