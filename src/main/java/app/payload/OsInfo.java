/*
 * Describes the operating system as the fixed name Android plus a version string from a static
 * helper, read once at construction and emitted as JSON.
 */
package app.payload;


import org.json.JSONException;
import org.json.JSONObject;

public class OsInfo {
    public String name;
    public String version;

    public OsInfo() {
        name = "Android";
        version = analytics.core.DeviceInfo.getOsVersion();
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("name", name);
            result.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
