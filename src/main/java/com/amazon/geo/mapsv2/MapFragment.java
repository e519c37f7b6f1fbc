/*
 * Fragment that hosts a MapView and forwards lifecycle events to it. Map options travel in the
 * arguments bundle under "MapOptions": onInflate writes them and onCreateView reads them. Unless
 * useOptions is set, onDestroyView keeps the view's IMapViewDelegate in mapViewDelegate, and the
 * next onCreateView builds a new MapView around it instead of creating a new map. onDestroy
 * destroys whichever of the view and the kept delegate still remains.
 */
package com.amazon.geo.mapsv2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.geo.mapsv2.internal.IMapViewDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapFragment extends Fragment {
    /**
     * Set by onDestroyView when the delegate is kept; cleared by onDestroy, or by onDestroyView
     * when useOptions is true.
     */
    private IMapViewDelegate mapViewDelegate;
    /**
     * True only when the options' getUseViewLifecycleInFragment is TRUE; the map is then destroyed
     * together with its view.
     */
    private boolean useOptions;
    private MapView mapView;
    private AmazonMap map;
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList();

    /**
     * Taken from the current MapView once and cached; it stays null while no view exists, and
     * onDestroy clears it.
     */
    @Deprecated
    public final AmazonMap getMap() {
        if (this.map == null && this.mapView != null) {
            this.map = this.mapView.getMap();
        }

        return this.map;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        if(this.mapViewDelegate != null && !this.useOptions) {
            // Reuse the delegate kept alive when the previous view was destroyed
            this.mapView = new MapView(activity, this.mapViewDelegate);
            this.mapView.recreate();
        } else {
            Bundle args = this.getArguments();
            // If there are no arguments or no "MapOptions" entry, a default MapView is used.
            AmazonMapOptions options = args == null?null:(AmazonMapOptions)args.getParcelable("MapOptions");
            if(options != null) {
                this.mapView = new MapView(activity, options);
                Boolean useViewLifecycle = options.getUseViewLifecycleInFragment();
                this.useOptions = useViewLifecycle != null && useViewLifecycle.booleanValue();
            } else {
                this.mapView = new MapView(activity);
                this.useOptions = false;
            }

            this.mapView.create(savedInstanceState);
        }

        // Queued callbacks are handed to the new view and the list is emptied, so each one is
        // passed on once.
        Iterator<OnMapReadyCallback> iterator = this.pendingCallbacks.iterator();

        while(iterator.hasNext()) {
            OnMapReadyCallback callback = iterator.next();
            this.mapView.getMapAsync(callback);
        }

        this.pendingCallbacks.clear();
        return this.mapView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An existing view's destroy reaches the delegate; otherwise only a delegate kept by
        // onDestroyView is left to destroy.
        if(this.mapView != null) {
            this.mapView.destroy();
        } else if(this.mapViewDelegate != null) {
            this.mapViewDelegate.onDestroy();
        }

        this.mapViewDelegate = null;
        this.map = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(this.mapView != null) {
            if(this.useOptions) {
                this.mapView.destroy();
                this.mapViewDelegate = null;
                this.map = null;
            } else {
                // The delegate is only told that the view went away, so the next onCreateView can
                // reuse it.
                this.mapViewDelegate = this.mapView.getDelegate();
                if(this.mapViewDelegate != null) {
                    this.mapViewDelegate.onDestroyView();
                }
            }

            this.mapView = null;
        }
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        Bundle processBundle = this.getArguments();
        if(processBundle == null) {
            processBundle = new Bundle();
            this.setArguments(processBundle);
        }

        AmazonMapOptions options = AmazonMapOptions.createFromAttributes(activity, attrs);
        // Stores the options parsed from the layout attributes under the key that onCreateView
        // reads.
        processBundle.putParcelable("MapOptions", options);
        MapServicesChecker.getErrorCode(activity);
    }

    /**
     * This forward and the pause, resume and save forwards below do nothing while no view exists.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(this.mapView != null) {
            this.mapView.lowMemory();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(this.mapView != null) {
            this.mapView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.mapView != null) {
            this.mapView.resume();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(this.mapView != null) {
            this.mapView.saveState(outState);
        }

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }
}
