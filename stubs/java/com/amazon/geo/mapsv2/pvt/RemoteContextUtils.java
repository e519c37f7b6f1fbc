// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.pvt;

import android.content.Context;

import com.amazon.geo.mapsv2.internal.IMapEngineDelegate;

/** Gives the map engine of a runtime context: here always the in-process stand-in engine. */
public final class RemoteContextUtils {
    private static final IMapEngineDelegate ENGINE = new LocalMapEngine();

    private RemoteContextUtils() {
    }

    public static IMapEngineDelegate a(Context remoteContext) {
        return ENGINE;
    }
}
