/*
 * Reports the device position and which location permission the app holds. readLocation checks
 * fine, then coarse permission, asks a static helper for a position only when one is granted, and
 * copies coordinates only when that position has a fix.
 */
package app.payload;

import android.content.Context;
import android.content.pm.PackageManager;


import app.location.GeoLocation;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo {
    public double latitude;
    public double longitude;
    public double altitude;
    public String permission;

    public LocationInfo(Context _context) {
        readLocation(_context);
    }

    private void readLocation(Context _context) {
        // read the location only when a location permission is granted
        GeoLocation location = null;
        PackageManager pm = _context.getPackageManager();
        if (pm.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION,
                _context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            location = analytics.core.DeviceInfo.getLocation(_context);
            permission = "fine";
        } else if (pm.checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                _context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            location = analytics.core.DeviceInfo.getLocation(_context);
            permission = "coarse";
        } else {
            permission = "NA";
        }

        // Without a fix the coordinates are left as they were, so they stay 0.0 from the start or
        // keep the last fixed reading.
        if (location != null && location.hasFix()) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            altitude = location.getAltitude();
        }
    }

    public JSONObject toJson(Context _context) {
        // Reading again here makes each payload reflect the permission and position at send time,
        // since the owning ContextInfo is built only once.
        readLocation(_context);
        JSONObject result = new JSONObject();
        try {
            result.put("latitude", latitude);
            result.put("longitude", longitude);
            result.put("altitude", altitude);
            result.put("permission", permission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
