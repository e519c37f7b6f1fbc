/*
 * Wrappers.Factory that builds a Projection, whose constructor registers it with the given
 * IProjectionDelegate.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.internal.IProjectionDelegate;
import com.amazon.geo.mapsv2.pvt.Wrappers;

final class ProjectionCreator implements Wrappers.Factory<Projection, IProjectionDelegate> {
    @Override
    public Projection create(IProjectionDelegate value) {
        return new Projection(value);
    }
}
