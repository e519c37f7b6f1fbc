// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.resources;

/** Texts of the map's error view (framework strings stand in). */
public final class Strings {
    public static final int amazon_maps_update = android.R.string.ok;
    public static final int amazon_maps_service_missing_message = android.R.string.unknownName;
    public static final int amazon_maps_service_missing_manual_message = android.R.string.unknownName;
    public static final int amazon_maps_service_update_message = android.R.string.unknownName;
    public static final int amazon_maps_service_update_manual_message = android.R.string.unknownName;
    public static final int amazon_maps_unhandled_title = android.R.string.unknownName;

    private Strings() {
    }
}
