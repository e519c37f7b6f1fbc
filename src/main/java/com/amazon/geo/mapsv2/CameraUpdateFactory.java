/*
 * Builds CameraUpdate values through static methods. Each call finds the map engine through the
 * runtime's remote context, asks that engine for its camera update factory, and wraps the returned
 * delegate into a CameraUpdate via Wrappers.
 */
package com.amazon.geo.mapsv2;

import android.content.Context;

import com.amazon.geo.mapsv2.internal.ICameraUpdateDelegate;
import com.amazon.geo.mapsv2.internal.ICameraUpdateFactoryDelegate;
import com.amazon.geo.mapsv2.internal.IMapEngineDelegate;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.conversion.Converters;
import com.amazon.geo.mapsv2.pvt.RemoteContextUtils;
import com.amazon.geo.mapsv2.pvt.Wrappers;
import com.amazon.geo.mapsv2.runtime.RuntimeHelper;

public final class CameraUpdateFactory {
    /**
     * A single adapter instance is shared by every wrap call.
     */
    private static final Wrappers.Factory<CameraUpdate, ICameraUpdateDelegate> cameraUpdateFactoryAdapter = new CameraUpdateAdapterFactory();

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return wrapCameraUpdate(getCameraUpdateFactory().newLatLngZoom(Converters.toLatLngPrimitive(latLng), zoom));
    }

    private static CameraUpdate wrapCameraUpdate(ICameraUpdateDelegate cameraUpdate) {
        return Wrappers.wrap(cameraUpdate, cameraUpdateFactoryAdapter);
    }

    private static ICameraUpdateFactoryDelegate getCameraUpdateFactory() {
        Context remoteContext = RuntimeHelper.getRemoteContext(null);
        IMapEngineDelegate remoteEngine = remoteContext == null?null: RemoteContextUtils.a(remoteContext);
        // A missing remote context and a missing engine both end here, so callers get a
        // NullPointerException instead of a null CameraUpdate.
        if(remoteEngine == null) {
            throw new NullPointerException("CameraUpdateFactory is not initialized");
        } else {
            return remoteEngine.getCameraUpdateFactory();
        }
    }
}
