// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.pvt;

/** Holds an app callback for an engine-side listener. */
public class CallbackWrapper<T> {
    private final T callback;

    public CallbackWrapper(T callback) {
        this.callback = callback;
    }

    public T getCallback() {
        return callback;
    }
}
