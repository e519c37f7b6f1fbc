// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.model.conversion;

import com.amazon.geo.mapsv2.CameraUpdate;
import com.amazon.geo.mapsv2.internal.ICameraUpdateDelegate;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.MarkerOptions;
import com.amazon.geo.mapsv2.model.PolygonOptions;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;

/** Turns the public types into the engine's forms and back. */
public final class Converters {
    private Converters() {
    }

    public static MarkerOptions toMarkerOptionsPrimitive(MarkerOptions options) {
        return options;
    }

    public static PolygonOptions toPolygonOptionsPrimitive(PolygonOptions options) {
        return options;
    }

    public static ICameraUpdateDelegate toCameraUpdateDelegate(CameraUpdate update) {
        return update == null ? null : (ICameraUpdateDelegate) update.getDelegate();
    }

    public static ILatLngPrimitive toLatLngPrimitive(LatLng latLng) {
        return latLng;
    }

    public static LatLng toLatLng(ILatLngPrimitive latLng) {
        return latLng == null ? null : new LatLng(latLng.getLatitude(), latLng.getLongitude());
    }
}
