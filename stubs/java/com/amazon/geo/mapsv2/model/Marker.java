// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.model.internal.IMarkerDelegate;

/** A marker on the map. */
public final class Marker {
    private final IMarkerDelegate delegate;

    public Marker(IMarkerDelegate delegate) {
        this.delegate = delegate;
        delegate.setWrapper(this);
    }

    public String getId() {
        return delegate.getId();
    }

    public String getTitle() {
        return delegate.getTitle();
    }

    public String getSnippet() {
        return delegate.getSnippet();
    }

    public LatLng getPosition() {
        return new LatLng(delegate.getPosition().getLatitude(), delegate.getPosition().getLongitude());
    }
}
