// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.model.internal.ITileOverlayDelegate;

/** A tileoverlay on the map. */
public final class TileOverlay {
    private final ITileOverlayDelegate delegate;

    public TileOverlay(ITileOverlayDelegate delegate) {
        this.delegate = delegate;
        delegate.setWrapper(this);
    }
}
