// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.pvt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.geo.mapsv2.internal.ICameraUpdateDelegate;
import com.amazon.geo.mapsv2.internal.ICameraUpdateFactoryDelegate;
import com.amazon.geo.mapsv2.internal.IMapDelegate;
import com.amazon.geo.mapsv2.internal.IMapEngineDelegate;
import com.amazon.geo.mapsv2.internal.IMapOptionsPrimitive;
import com.amazon.geo.mapsv2.internal.IMapViewDelegate;
import com.amazon.geo.mapsv2.internal.IOnMapReadyCallbackPrimitive;
import com.amazon.geo.mapsv2.model.MarkerOptions;
import com.amazon.geo.mapsv2.model.PolygonOptions;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.model.internal.IMarkerDelegate;
import com.amazon.geo.mapsv2.model.internal.IPolygonDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process map engine: a blank view and a map that keeps its markers, camera and listeners in
 * memory (nothing is drawn).
 */
public class LocalMapEngine implements IMapEngineDelegate {

    @Override
    public IMapViewDelegate createMapControlView(Context context, IMapOptionsPrimitive options) {
        return new ViewDelegate(context);
    }

    @Override
    public ICameraUpdateFactoryDelegate getCameraUpdateFactory() {
        return (latLng, zoom) -> new CameraUpdateDelegate(latLng, zoom);
    }

    /** A camera move to a point and zoom. */
    public static class CameraUpdateDelegate extends WrappedObject implements ICameraUpdateDelegate {
        public final ILatLngPrimitive target;
        public final float zoom;

        CameraUpdateDelegate(ILatLngPrimitive target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    /** A marker added to the map. */
    public static class MarkerDelegate extends WrappedObject implements IMarkerDelegate {
        private final String id;
        private final MarkerOptions options;

        MarkerDelegate(String id, MarkerOptions options) {
            this.id = id;
            this.options = options;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getTitle() {
            return options.getTitle();
        }

        @Override
        public String getSnippet() {
            return options.getSnippet();
        }

        @Override
        public ILatLngPrimitive getPosition() {
            return options.getPosition();
        }
    }

    /** The map: markers, polygons, camera and listeners in memory. */
    public static class MapDelegate extends WrappedObject implements IMapDelegate {
        public final List<MarkerDelegate> markers = new ArrayList<>();
        public final List<PolygonOptions> polygons = new ArrayList<>();
        public ICameraUpdateDelegate camera;
        public boolean myLocationEnabled;
        public IOnMapClickListenerDelegate mapClickListener;
        public IOnMarkerClickListenerDelegate markerClickListener;
        public IInfoWindowAdapterDelegate infoWindowAdapter;
        private int nextId;

        @Override
        public IMarkerDelegate addMarker(MarkerOptions options) {
            MarkerDelegate marker = new MarkerDelegate("m" + nextId++, options);
            markers.add(marker);
            return marker;
        }

        @Override
        public IPolygonDelegate addPolygon(PolygonOptions options) {
            polygons.add(options);
            return new PolygonDelegate();
        }

        @Override
        public void animateCamera(ICameraUpdateDelegate update) {
            camera = update;
        }

        @Override
        public void clear() {
            markers.clear();
        }

        @Override
        public void setInfoWindowAdapter(IInfoWindowAdapterDelegate adapter) {
            infoWindowAdapter = adapter;
        }

        @Override
        public void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
        }

        @Override
        public void setOnMapClickListener(IOnMapClickListenerDelegate listener) {
            mapClickListener = listener;
        }

        @Override
        public void setOnMarkerClickListener(IOnMarkerClickListenerDelegate listener) {
            markerClickListener = listener;
        }
    }

    static class PolygonDelegate extends WrappedObject implements IPolygonDelegate {
    }

    /** The map's view: a blank frame. */
    static class ViewDelegate extends WrappedObject implements IMapViewDelegate {
        private View view;
        private final MapDelegate map = new MapDelegate();

        ViewDelegate(Context context) {
            view = new FrameLayout(context);
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public View recreateView(Context context) {
            view = new FrameLayout(context);
            return view;
        }

        @Override
        public IMapDelegate getMap() {
            return map;
        }

        @Override
        public void getMapAsync(IOnMapReadyCallbackPrimitive callback) {
            if (callback != null) {
                callback.onMapReady(map);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public void onViewRecreated() {
        }

        @Override
        public void onDestroyView() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
