/*
 * Gathers app, device, OS, screen, locale, location, network, time zone and user-agent details
 * into one process-wide object that each of the three message classes embeds under its context
 * key. The single instance is built on the first getInstance call with that call's context, and
 * later calls return it unchanged whatever context they pass. Most parts are read once at that
 * point; toJson reads only location and network reachability again, from the context it is given.
 */
package app.payload;

import android.content.Context;


import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

public class ContextInfo {
    public AppInfo app;
    public DeviceInfo device;
    private String libraryVersion;
    private LocaleInfo locale;
    private LocationInfo location;
    private NetworkInfo2 network;
    public OsInfo os;
    public ScreenInfo screen;
    private String timezone;
    private String userAgent;

    private static ContextInfo instance;

    private ContextInfo(Context _context) {
        app = new AppInfo(_context);
        device = new DeviceInfo(_context);
        libraryVersion = analytics.core.DeviceInfo.getLibraryVersion();
        locale = new LocaleInfo();
        location = new LocationInfo(_context);
        network = new NetworkInfo2(_context);
        os = new OsInfo();
        screen = new ScreenInfo(_context);
        // Only the zone ID, such as America/New_York, is kept; the US locale shapes the calendar,
        // not which zone is used.
        Calendar cal = Calendar.getInstance(Locale.US);
        timezone = cal.getTimeZone().getID();
        userAgent = analytics.core.DeviceInfo.getUserAgent(_context);
    }

    static public ContextInfo getInstance(Context _context) {
        if (instance == null) {
            instance = new ContextInfo(_context);
        }
        return instance;
    }

    public JSONObject toJson(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("application", app.toJson());
            result.put("device", device.toJson());
            result.put("library", libraryVersion);
            result.put("locale", locale.toJson());
            result.put("location", location.toJson(context));
            result.put("network", network.toJson(context));
            result.put("os", os.toJson());
            result.put("screen", screen.toJson());
            result.put("timezone", timezone);
            result.put("userAgent", userAgent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
