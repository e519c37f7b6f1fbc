/*
 * Wrappers.Factory used by AmazonMap.addPolygon so Wrappers.wrap can turn an IPolygonDelegate into
 * a public Polygon.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.model.Polygon;
import com.amazon.geo.mapsv2.model.internal.IPolygonDelegate;
import com.amazon.geo.mapsv2.pvt.Wrappers;

final class PolygonCreator implements Wrappers.Factory<Polygon, IPolygonDelegate> {
    @Override
    public Polygon create(IPolygonDelegate value) {
        return new Polygon(value);
    }
}
