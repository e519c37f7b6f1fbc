/*
 * Wrappers.Factory that builds a public TileOverlay around an ITileOverlayDelegate by calling the
 * TileOverlay constructor.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.model.TileOverlay;
import com.amazon.geo.mapsv2.model.internal.ITileOverlayDelegate;
import com.amazon.geo.mapsv2.pvt.Wrappers;

final class TileOverlayCreator implements Wrappers.Factory<TileOverlay, ITileOverlayDelegate> {
    @Override
    public TileOverlay create(ITileOverlayDelegate value) {
        return new TileOverlay(value);
    }
}
