/*
 * Builds the JSON envelope for tracking messages of a caller-chosen type with a free-form
 * properties object. A single instance is reused: forType sets the type and clears the properties,
 * the caller fills getProperties, then toJson serializes. Because the instance is shared, calling
 * forType again before the first message is serialized overwrites that message's type and
 * properties.
 */
package app.payload;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.core.Tracker;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class TrackingMessage {

    public ContextInfo contextInfo;
    public String type;
    public String messageId;
    public String appInstanceId;
    public String appInstanceId2;
    public String appKey;
    public String platform;
    public long collectedEpoch;
    public String localDeviceTime;
    public String version;
    private JSONObject properties;

    private static TrackingMessage instance;

    /**
     * Creates the object on first access after forType, so callers add keys directly to the
     * returned object.
     */
    public JSONObject getProperties() {
        if (properties == null) {
            properties = new JSONObject();
        }
        return properties;
    }

    private TrackingMessage(Context _context) {
        contextInfo = ContextInfo.getInstance(_context);
        type = null;
        messageId = null;
        appInstanceId = analytics.core.DeviceInfo.getUuid64(_context);
        appInstanceId2 = analytics.core.DeviceInfo.getUuid2Base64(_context);
        appKey = analytics.core.DeviceInfo.getAppKey(_context);
        collectedEpoch = 0;
        localDeviceTime = null;
        version = "1";
        properties = null;
        platform = "mobile";
    }

    public static TrackingMessage forType(Context _context, String _type) {
        if (instance == null) {
            instance = new TrackingMessage(_context);
        }
        instance.type = _type;
        instance.properties = null;
        return instance;
    }

    /**
     * Lombok's SneakyThrows lets a JSONException from put escape without a throws clause, whereas
     * EventMessage catches it.
     */
    @SneakyThrows
    public JSONObject toJson(Context context) {
        JSONObject result = new JSONObject();
        result.put("context", contextInfo.toJson(context));
        messageId = analytics.core.DeviceInfo.newBase64Id();
        result.put("messageId", messageId);
        SharedPreferences prefs = Tracker.getPreferences(context);
        String userId = prefs.getString("~uid", null);
        result.put("userId", userId);
        result.put("appInstanceId", appInstanceId);
        result.put("appInstanceId2", appInstanceId2);
        result.put("appKey", appKey);
        collectedEpoch = System.currentTimeMillis();
        result.put("collectedEpoch", collectedEpoch);
        // localDeviceTime is null unless a caller sets the public field, and org.json then leaves
        // the key out; the same holds for properties when getProperties was never called.
        result.put("localDeviceTime", localDeviceTime);
        result.put("version", version);
        result.put("type", type);
        result.put("properties", properties);
        result.put("platform", platform);
        result.put("source", "pyzeAndroidAgent");
        return result;
    }
}
