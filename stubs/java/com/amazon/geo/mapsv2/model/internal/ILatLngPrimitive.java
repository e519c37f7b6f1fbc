// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.model.internal;

/** A point as the engine reads it. */
public interface ILatLngPrimitive {
    double getLatitude();

    double getLongitude();
}
