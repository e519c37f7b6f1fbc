// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.pvt.Wrappable;

/** The engine's marker. */
public interface IMarkerDelegate extends Wrappable {
    String getId();

    String getTitle();

    String getSnippet();

    ILatLngPrimitive getPosition();
}
