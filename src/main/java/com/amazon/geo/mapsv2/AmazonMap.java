/*
 * Public map object that forwards every call to the IMapDelegate given at construction. Inputs
 * such as MarkerOptions, PolygonOptions and CameraUpdate are first converted by Converters into
 * the delegate's forms. Objects the delegate returns are wrapped into Marker or Polygon by
 * Wrappers, using a Creator factory. Listeners go the other way: each is wrapped in a private
 * CallbackWrapper subclass that implements the delegate's interface and converts delegate
 * arguments such as ILatLngPrimitive and IMarkerDelegate back to LatLng and Marker before calling
 * user code.
 */
package com.amazon.geo.mapsv2;

import android.view.View;

import com.amazon.geo.mapsv2.internal.IMapDelegate;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.Marker;
import com.amazon.geo.mapsv2.model.MarkerOptions;
import com.amazon.geo.mapsv2.model.Polygon;
import com.amazon.geo.mapsv2.model.PolygonOptions;
import com.amazon.geo.mapsv2.model.conversion.Converters;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.model.internal.IMarkerDelegate;
import com.amazon.geo.mapsv2.pvt.CallbackWrapper;
import com.amazon.geo.mapsv2.pvt.Wrappers;

public final class AmazonMap {
    private final IMapDelegate delegate;

    /**
     * Package-private constructor, called by MapView.getMap and MapView.MapReadyWrapper; because
     * it registers itself through setWrapper, a null delegate throws NullPointerException here.
     */
    AmazonMap(IMapDelegate delegate) {
        this.delegate = delegate;
        this.delegate.setWrapper(this);
    }

    /**
     * Options are converted to the delegate's primitive form, and the result is wrapped by
     * a MarkerCreator.
     */
    public final Marker addMarker(MarkerOptions options) {
        return Wrappers.wrap(this.delegate.addMarker(Converters.toMarkerOptionsPrimitive(options)), new MarkerCreator());
    }

    /**
     * Two maps are equal when they have the same class and their delegates are equal or both null,
     * so two AmazonMap objects around one delegate compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(obj == null) {
            return false;
        } else if(this.getClass() != obj.getClass()) {
            return false;
        } else {
            AmazonMap other = (AmazonMap)obj;
            if(this.delegate == null) {
                if(other.delegate != null) {
                    return false;
                }
            } else if(!this.delegate.equals(other.delegate)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: the result is 31 for a null delegate, otherwise 31 plus the delegate's
        // hash; for example, a hash of 10 gives 41.
        int result = 1;
        return 31 * result + (this.delegate == null?0:this.delegate.hashCode());
    }

    /**
     * Same path as addMarker: the options are converted, the delegate adds the polygon, and a new
     * PolygonCreator turns the returned delegate into a Polygon.
     */
    public final Polygon addPolygon(PolygonOptions options) {
        return Wrappers.wrap(this.delegate.addPolygon(Converters.toPolygonOptionsPrimitive(options)), new PolygonCreator());
    }

    public final void animateCamera(CameraUpdate camera) {
        this.delegate.animateCamera(Converters.toCameraUpdateDelegate(camera));
    }

    public final void clear() {
        this.delegate.clear();
    }

    /**
     * A null adapter reaches the delegate as null rather than wrapped; the two listener setters
     * below behave the same way.
     */
    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.delegate.setInfoWindowAdapter(InfoAdapterWrapper.wrap(adapter));
    }

    public final void setMyLocationEnabled(boolean enabled) {
        this.delegate.setMyLocationEnabled(enabled);
    }

    public final void setOnMapClickListener(MapClickListener listener) {
        this.delegate.setOnMapClickListener(MapClickWrapper.wrap(listener));
    }

    public final void setOnMarkerClickListener(MarkerClickListener listener) {
        this.delegate.setOnMarkerClickListener(MarkerClickWrapper.wrap(listener));
    }

    /**
     * Adapts MapClickListener to the delegate's click interface and converts the ILatLngPrimitive
     * to a LatLng on each click.
     */
    private static class MapClickWrapper extends CallbackWrapper<MapClickListener> implements IMapDelegate.IOnMapClickListenerDelegate {
        public MapClickWrapper(MapClickListener delegate) {
            super(delegate);
        }

        private static IMapDelegate.IOnMapClickListenerDelegate wrap(MapClickListener listener) {
            return listener == null?null:new MapClickWrapper(listener);
        }

        @Override
        public void onMapClick(ILatLngPrimitive latLng) {
            this.getCallback().onMapClick(Converters.toLatLng(latLng));
        }
    }

    /**
     * Adapts MarkerClickListener; the marker is mapped to its public Marker through
     * Wrappers.wrapperOf, and the listener's boolean goes back to the delegate unchanged.
     */
    private static class MarkerClickWrapper extends CallbackWrapper<MarkerClickListener> implements IMapDelegate.IOnMarkerClickListenerDelegate {
        private MarkerClickWrapper(MarkerClickListener delegate) {
            super(delegate);
        }

        @Override
        public boolean onMarkerClick(IMarkerDelegate marker) {
            return this.getCallback().onMarkerClick(Wrappers.wrapperOf(marker, Marker.class));
        }

        private static IMapDelegate.IOnMarkerClickListenerDelegate wrap(MarkerClickListener listener) {
            return listener == null?null:new MarkerClickWrapper(listener);
        }
    }

    /**
     * Adapts InfoWindowAdapter; both callbacks map the marker the same way and return the
     * listener's View as is.
     */
    private static class InfoAdapterWrapper extends CallbackWrapper<InfoWindowAdapter> implements IMapDelegate.IInfoWindowAdapterDelegate {
        private InfoAdapterWrapper(InfoWindowAdapter delegate) {
            super(delegate);
        }

        @Override
        public View getInfoWindow(IMarkerDelegate marker) {
            return this.getCallback().getInfoWindow(Wrappers.wrapperOf(marker, Marker.class));
        }

        @Override
        public View getInfoContents(IMarkerDelegate marker) {
            return this.getCallback().getInfoContents(Wrappers.wrapperOf(marker, Marker.class));
        }

        private static IMapDelegate.IInfoWindowAdapterDelegate wrap(InfoWindowAdapter delegate) {
            return delegate == null?null:new InfoAdapterWrapper(delegate);
        }
    }

    public interface MarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface MapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoContents(Marker marker);

        View getInfoWindow(Marker marker);
    }
}
