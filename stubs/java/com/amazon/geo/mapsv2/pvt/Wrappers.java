// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.pvt;

/** Finds or makes the public handle of an engine object. */
public final class Wrappers {
    public interface Factory<W, D> {
        W create(D value);
    }

    private Wrappers() {
    }

    @SuppressWarnings("unchecked")
    public static <W, D extends Wrappable> W wrap(D value, Factory<W, D> factory) {
        if (value == null) {
            return null;
        }
        Object wrapper = value.getWrapper();
        return wrapper != null ? (W) wrapper : factory.create(value);
    }

    public static <W> W wrapperOf(Wrappable value, Class<W> type) {
        return value == null ? null : type.cast(value.getWrapper());
    }
}
