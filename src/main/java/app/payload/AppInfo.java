/*
 * Captures the host app's name, package, version name and version code once at construction
 * through static helpers, and turns them into a JSON object for the payload's application section.
 */
package app.payload;

import android.content.Context;


import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    public String name;
    public String packageName;
    public String version;
    public String releaseVersion;

    public AppInfo(Context _context) {
        name = analytics.core.DeviceInfo.getAppName(_context);
        packageName = analytics.core.DeviceInfo.getPackageName(_context);
        version = analytics.core.DeviceInfo.getAppVersionName(_context);
        // The numeric version code is stored as text, so 42 becomes "42".
        releaseVersion = "" + analytics.core.DeviceInfo.getAppVersionCode(_context);
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("name", name);
            result.put("package", packageName);
            result.put("version", version);
            result.put("releaseVersion", releaseVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
