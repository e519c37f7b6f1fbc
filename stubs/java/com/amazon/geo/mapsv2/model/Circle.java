// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.model.internal.ICircleDelegate;

/** A circle on the map. */
public final class Circle {
    private final ICircleDelegate delegate;

    public Circle(ICircleDelegate delegate) {
        this.delegate = delegate;
        delegate.setWrapper(this);
    }
}
