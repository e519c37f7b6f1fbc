// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.internal;

import android.content.Context;

/** The map engine: makes map views and camera updates. */
public interface IMapEngineDelegate {
    IMapViewDelegate createMapControlView(Context context, IMapOptionsPrimitive options);

    ICameraUpdateFactoryDelegate getCameraUpdateFactory();
}
