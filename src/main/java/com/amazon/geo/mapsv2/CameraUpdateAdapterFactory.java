/*
 * Wrappers.Factory that CameraUpdateFactory passes to Wrappers.wrap to turn an
 * ICameraUpdateDelegate into a public CameraUpdate.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.internal.ICameraUpdateDelegate;
import com.amazon.geo.mapsv2.pvt.Wrappers;

final class CameraUpdateAdapterFactory implements Wrappers.Factory<CameraUpdate, ICameraUpdateDelegate> {
    @Override
    public CameraUpdate create(ICameraUpdateDelegate value) {
        return new CameraUpdate(value);
    }
}
