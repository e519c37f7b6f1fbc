/*
 * Wrappers.Factory that builds a public Polyline around an IPolylineDelegate by calling the
 * Polyline constructor.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.model.Polyline;
import com.amazon.geo.mapsv2.model.internal.IPolylineDelegate;
import com.amazon.geo.mapsv2.pvt.Wrappers;

final class PolylineCreator implements Wrappers.Factory<Polyline, IPolylineDelegate> {
    @Override
    public Polyline create(IPolylineDelegate value) {
        return new Polyline(value);
    }
}
