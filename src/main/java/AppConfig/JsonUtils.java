package AppConfig;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.global.PaptapApplication;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import devTools.AppUtils;

/**
 * App-wide request and display settings: the request signature, JSON request bodies, the date and
 * time format flags, screen metrics and the customer / client ids.
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";

    /** "1": dates are shown month first (US). */
    public static String dateFormat = "0";
    /** "1": times are shown with AM/PM. */
    public static String timeFormat = "0";
    /** "1": phone numbers follow the US region. */
    public static String regionCode = "0";
    /** Label kept by list fragments for their pending state. */
    public static String pendingLabel = "";
    /** Module number a list opens with when none is chosen. */
    public static String defaultBizNumMod = "0";

    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;

    /** Customer id given by the server ("customer_server_id"); "0" before sign-up. */
    public static String customerId = "0";

    public static double latitude;
    public static double longitude;

    /** Reads screen metrics and the stored settings. */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        reloadSettings(context);
    }

    /**
     * Re-reads the format flags from the locale (US: month-first dates and US phone region) and
     * the phone's 12/24-hour setting, and the customer id from the settings.
     */
    public static void reloadSettings(Context context) {
        boolean us = "US".equalsIgnoreCase(Locale.getDefault().getCountry());
        dateFormat = us ? "1" : "0";
        regionCode = us ? "1" : "0";
        timeFormat = android.text.format.DateFormat.is24HourFormat(context) ? "0" : "1";
        String cust = AppUtils.getPreference("customer_server_id", context);
        customerId = cust.isEmpty() ? "0" : cust;
    }

    /** This installation's client id: a random UUID made once and stored. */
    public static String getClientId() {
        String id = AppUtils.getPreference("clientId");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            AppUtils.savePreference("clientId", id);
        }
        return id;
    }

    /**
     * Query-string signature added to every server request:
     * deviceID, deviceType, lang, time and signature = SHA-256 of package, deviceID, input and time.
     */
    public static String buildSignature(String input, Context context) {
        Context ctx = context != null ? context : PaptapApplication.getAppContext();
        String deviceId = getClientId();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String lang = AppUtils.getPreference("lang", ctx);
        String data = String.format("%s|%s|%s|%s", ctx.getPackageName(), deviceId, input == null ? "" : input, time);
        return String.format("deviceID=%s&deviceType=android&lang=%s&time=%s&signature=%s",
                deviceId, lang.isEmpty() ? Locale.getDefault().getLanguage() : lang, time, sha256(data));
    }

    public static String buildSignature() {
        return buildSignature(null, null);
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The JSON text of a request body. */
    public static String toRequestString(Object json) {
        return toRequestString(json, true, false);
    }

    /** escapeSlashes false gives "/" instead of JSON's "\/". */
    public static String toRequestString(Object json, boolean escapeSlashes) {
        return toRequestString(json, escapeSlashes, false);
    }

    public static String toRequestString(Object json, boolean escapeSlashes, boolean indent) {
        if (json == null) return "";
        String text;
        try {
            text = indent && json instanceof JSONObject ? ((JSONObject) json).toString(2) : json.toString();
        } catch (Exception e) {
            text = json.toString();
        }
        return escapeSlashes ? text : text.replace("\\/", "/");
    }

    /** An order body with the buyer's country and the two optional coupon / note values. */
    public static JSONObject buildOrderRequest(JSONObject order, String country, String coupon, String note) {
        try {
            JSONObject request = new JSONObject(order.toString());
            request.put("country", country);
            request.put("coupon", coupon);
            request.put("note", note);
            request.put("customerID", request.optString("customerID", customerId));
            return request;
        } catch (Exception e) {
            Log.e(TAG, "buildOrderRequest: " + e);
            return order;
        }
    }

    /** Starts one network location update into latitude / longitude. */
    public static void startLocationUpdates(Activity activity) {
        try {
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                latitude = last.getLatitude();
                longitude = last.getLongitude();
            }
            lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, null);
        } catch (Exception e) {
            Log.e(TAG, "startLocationUpdates: " + e);
        }
    }
}
