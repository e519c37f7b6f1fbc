// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.pvt;

/** Base of the stand-in engine objects: keeps the wrapping handle. */
public class WrappedObject implements Wrappable {
    private Object wrapper;

    @Override
    public void setWrapper(Object wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public Object getWrapper() {
        return wrapper;
    }
}
