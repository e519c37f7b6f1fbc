// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.model.internal.IGroundOverlayDelegate;

/** A groundoverlay on the map. */
public final class GroundOverlay {
    private final IGroundOverlayDelegate delegate;

    public GroundOverlay(IGroundOverlayDelegate delegate) {
        this.delegate = delegate;
        delegate.setWrapper(this);
    }
}
