/*
 * Builds the JSON envelope for event messages around the shared ContextInfo. One instance per
 * process is created on the first getInstance call and reused; its event name starts as
 * "Application Installed" and its identifiers and app key are read once then. Each toJson call
 * stamps a fresh message ID, the current user ID from preferences and the current time, so two
 * calls on the same instance give different messageId and collectedEpoch values.
 */
package app.payload;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.core.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class EventMessage {
    public ContextInfo contextInfo;
    public String type;
    public String eventName;
    public String messageId;
    public String appInstanceId;
    public String appInstanceId2;
    public String appKey;
    public String platform;
    public long collectedEpoch;
    public String version;
    public String extra;
    public String extraProperties;
    private static EventMessage instance;

    private EventMessage(Context _context) {
        contextInfo = ContextInfo.getInstance(_context);
        type = "event";

        eventName = "Application Installed";
        messageId = null;
        extra = null;
        appInstanceId = analytics.core.DeviceInfo.getUuid64(_context);
        appInstanceId2 = analytics.core.DeviceInfo.getUuid2Base64(_context);
        appKey = analytics.core.DeviceInfo.getAppKey(_context);
        platform = "mobile";
        collectedEpoch = 0;
        extraProperties = null;
        version = "1";
    }

    static public EventMessage getInstance(Context _context) {
        if (instance == null) {
            instance = new EventMessage(_context);
        }
        return instance;
    }

    public JSONObject toJson(Context _context) {
        JSONObject result = new JSONObject();
        try {
            result.put("context", contextInfo.toJson(_context));
            result.put("type", type);
            result.put("event", eventName);
            // A new ID is made on every call and also kept in messageId, so the field holds the ID
            // of the most recent serialization.
            messageId = analytics.core.DeviceInfo.newBase64Id();
            result.put("messageId", messageId);
            SharedPreferences prefs = Tracker.getPreferences(_context);
            // Read at serialization rather than construction, so a user ID saved after startup is
            // still sent; with none stored the value is null and the key is left out.
            String userId = prefs.getString("~uid", null);
            result.put("userId", userId);
            result.put("appInstanceId", appInstanceId);
            result.put("appInstanceId2", appInstanceId2);
            result.put("appKey", appKey);
            result.put("platform", platform);
            collectedEpoch = System.currentTimeMillis();
            result.put("collectedEpoch", collectedEpoch);
            result.put("localDeviceTime", analytics.core.DeviceInfo.getCurrentTimestamp());
            result.put("version", version);
            result.put("source", "pyzeAndroidAgent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
