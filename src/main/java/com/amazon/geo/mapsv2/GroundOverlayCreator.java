/*
 * Wrappers.Factory that builds a public GroundOverlay around an IGroundOverlayDelegate by calling
 * the GroundOverlay constructor with it.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.model.GroundOverlay;
import com.amazon.geo.mapsv2.model.internal.IGroundOverlayDelegate;
import com.amazon.geo.mapsv2.pvt.Wrappers;

final class GroundOverlayCreator implements Wrappers.Factory<GroundOverlay, IGroundOverlayDelegate> {
    @Override
    public GroundOverlay create(IGroundOverlayDelegate value) {
        return new GroundOverlay(value);
    }
}
