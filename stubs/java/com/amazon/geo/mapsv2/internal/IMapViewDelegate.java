// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.internal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amazon.geo.mapsv2.pvt.Wrappable;

/** The engine's map view. */
public interface IMapViewDelegate extends Wrappable {
    enum LifecycleState {
        UNINITIALIZED, CREATED, RESUMED
    }

    View getView();

    View recreateView(Context context);

    IMapDelegate getMap();

    void getMapAsync(IOnMapReadyCallbackPrimitive callback);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onLowMemory();

    void onSaveInstanceState(Bundle outState);

    void onViewRecreated();

    void onDestroyView();

    void onDestroy();
}
