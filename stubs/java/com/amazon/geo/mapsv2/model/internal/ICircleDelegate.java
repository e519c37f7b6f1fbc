// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.pvt.Wrappable;

/** The engine's circle. */
public interface ICircleDelegate extends Wrappable {
}
