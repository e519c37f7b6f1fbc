// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.internal;

import android.view.View;

import com.amazon.geo.mapsv2.model.MarkerOptions;
import com.amazon.geo.mapsv2.model.PolygonOptions;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.model.internal.IMarkerDelegate;
import com.amazon.geo.mapsv2.model.internal.IPolygonDelegate;
import com.amazon.geo.mapsv2.pvt.Wrappable;

/** The engine's map. */
public interface IMapDelegate extends Wrappable {
    IMarkerDelegate addMarker(MarkerOptions options);

    IPolygonDelegate addPolygon(PolygonOptions options);

    void animateCamera(ICameraUpdateDelegate update);

    void clear();

    void setInfoWindowAdapter(IInfoWindowAdapterDelegate adapter);

    void setMyLocationEnabled(boolean enabled);

    void setOnMapClickListener(IOnMapClickListenerDelegate listener);

    void setOnMarkerClickListener(IOnMarkerClickListenerDelegate listener);

    interface IOnMapClickListenerDelegate {
        void onMapClick(ILatLngPrimitive latLng);
    }

    interface IOnMarkerClickListenerDelegate {
        boolean onMarkerClick(IMarkerDelegate marker);
    }

    interface IInfoWindowAdapterDelegate {
        View getInfoWindow(IMarkerDelegate marker);

        View getInfoContents(IMarkerDelegate marker);
    }
}
