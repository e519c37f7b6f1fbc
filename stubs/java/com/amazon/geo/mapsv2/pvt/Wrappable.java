// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.pvt;

/** An engine object that remembers the public handle wrapping it. */
public interface Wrappable {
    void setWrapper(Object wrapper);

    Object getWrapper();
}
