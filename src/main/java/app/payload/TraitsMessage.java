/*
 * Builds the JSON envelope for traits messages around the shared ContextInfo, with the type fixed
 * to "traits". One instance is created on the first getInstance call and reused; identifiers and
 * the app key are read then. Each toJson call stamps a fresh message ID, the stored user ID and
 * the current time.
 */
package app.payload;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.core.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class TraitsMessage {
    public ContextInfo contextInfo;
    private String type;
    public String messageId;
    public String appInstanceId;
    public String appInstanceId2;
    public String appKey;
    public String platform;
    public long collectedEpoch;
    public String version;
    public String properties;
    private static TraitsMessage instance;

    private TraitsMessage(Context _context) {
        contextInfo = ContextInfo.getInstance(_context);
        type = "traits";
        messageId = null;
        appInstanceId = analytics.core.DeviceInfo.getUuid64(_context);
        appInstanceId2 = analytics.core.DeviceInfo.getUuid2Base64(_context);
        appKey = analytics.core.DeviceInfo.getAppKey(_context);
        platform = "mobile";
        collectedEpoch = 0;
        properties = null;
        version = "1";
    }

    static public TraitsMessage getInstance(Context _context) {
        if (instance == null) {
            instance = new TraitsMessage(_context);
        }
        return instance;
    }

    /**
     * A JSONException is passed to the caller instead of being caught, so a failed put yields no
     * partial object.
     */
    public JSONObject toJson(Context _context) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("context", contextInfo.toJson(_context));
        result.put("type", type);
        messageId = analytics.core.DeviceInfo.newBase64Id();
        result.put("messageId", messageId);
        SharedPreferences prefs = Tracker.getPreferences(_context);
        // With no "~uid" preference the value is null and the userId key is omitted.
        String userId = prefs.getString("~uid", null);
        result.put("userId", userId);
        result.put("appInstanceId", appInstanceId);
        result.put("appInstanceId2", appInstanceId2);
        result.put("appKey", appKey);
        result.put("platform", platform);
        // Milliseconds since the epoch, also kept on the instance until the next call.
        collectedEpoch = System.currentTimeMillis();
        result.put("collectedEpoch", collectedEpoch);
        result.put("localDeviceTime", analytics.core.DeviceInfo.getCurrentTimestamp());
        result.put("version", version);
        result.put("source", "pyzeAndroidAgent");
        return result;
    }
}
