/*
 * Wrappers.Factory that AmazonMap.addMarker passes to Wrappers.wrap to build a public Marker
 * around an IMarkerDelegate.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.model.Marker;
import com.amazon.geo.mapsv2.model.internal.IMarkerDelegate;
import com.amazon.geo.mapsv2.pvt.Wrappers;

final class MarkerCreator implements Wrappers.Factory<Marker, IMarkerDelegate> {
    @Override
    public Marker create(IMarkerDelegate value) {
        return new Marker(value);
    }
}
