// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.internal;

import com.amazon.geo.mapsv2.pvt.Wrappable;

/** The engine's UI settings. */
public interface IUiSettingsDelegate extends Wrappable {
}
