/*
 * Shows the current business's location on a map, using the Amazon map on Amazon devices and the
 * Google map elsewhere. onCreateView inflates the matching layout and calls setupMap. On Amazon,
 * setupMap reads the map fragment at once, geocodes the location text, falls back to
 * geocodeResult, and adds a marker carrying the business logo. Elsewhere it attaches the touch
 * bridge and requests the map asynchronously, and onMapReady then does the same geocoding and
 * marker work on the Google map. Both paths read the location text and BizDataManager.currentBiz,
 * and both request the logo at 50 by 50.
 */
package com.jaltaTix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.BizDataManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.BitmapInfoWindowAdapter;
import devTools.GoogleBitmapInfoWindowAdapter;
import devTools.ImageLoader;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.nestedMapFragment;
import ui.objects.ObjectsMapFragment;

/**
 * Fragment showing the business location on an Amazon or a Google map,
 * with a marker carrying the business image when it can be loaded.
 */
public class ActionMapFragment extends BaseFragment3 implements OnMapReadyCallback
{
    final int geocodeMode = 1;
    /**
     * Stored geocoding response, read only when the Geocoder leaves the latitude at 0; it must
     * hold results[0].geometry.location with numeric lat and lng.
     */
    JSONObject geocodeResult;
    /**
     * Amazon map fragment, found only on Amazon devices; otherwise it stays null and setupMap
     * skips the whole marker block.
     */
    ObjectsMapFragment mapLoader;

    /**
     * Ends by hiding the HomeActivity progress dialog, except when the permission check below
     * returns early.
     */
    private void setupMap() {

        // The activity's main layout is the view whose touch interception MapTouchParentBridge
        // turns off while the map is dragged.
        View bottomSheet = getActivity().findViewById(R.id.mainLayout);
        // On an Amazon device the map is the Amazon map fragment of map_amazon, ready at once.
        if (AppUtils.isAmazonDevice()) {
            mapLoader = (ObjectsMapFragment) getActivity().getFragmentManager().findFragmentById(R.id.mapview);
        } else {
        // Off Amazon the map lives in the child fragment manager, because the map layout nests it
        // inside this fragment's view.
        final nestedMapFragment mapWrapper = (nestedMapFragment)getChildFragmentManager()
            .findFragmentById(R.id.mapview);

        mapWrapper.setTouchListener(new MapTouchParentBridge(this, bottomSheet));
        mapWrapper.getMapAsync(this);
        }

        // The touch bridge and async map request above run off Amazon; this block runs only with
        // both a location text and a mapLoader.
        if (location != null && mapLoader != null) {
            LocationManager locationManager = (LocationManager) getActivity()
                    .getSystemService(Context.LOCATION_SERVICE);

            com.amazon.geo.mapsv2.AmazonMap map = mapLoader.getMap();
            Bitmap icon = null;

            // Only enabled providers are asked; the loop keeps the fix with the smallest accuracy
            // radius, so a 10 m GPS fix beats a 40 m network fix.
            List<String> providers = locationManager.getProviders(true);
            Location bestLocation = null;
            for (String provider : providers) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // With neither fine nor coarse location granted, setupMap returns here, before
                    // any marker is added and before the progress dialog is hidden.
                    return;
                }

                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()))
                    bestLocation = l;
            }

            // bestLocation only decides the warning below; the marker position comes from
            // geocoding the location text.
            map.setMyLocationEnabled(true);
            if (bestLocation == null)
                Log.w("ActionPopUp Worning", "Could not obtain location");

            Geocoder coder = new Geocoder(activity, Locale.getDefault());
            List<Address> addresses;
            double lat = 00.00, lng = 00.00;

            try {
                // At most one address is requested; with an empty result or a thrown exception,
                // lat and lng stay 0.0, which triggers the fallback below.
                addresses = coder.getFromLocationName(location, 1);
                if (addresses.size() > 0) {
                    lat = addresses.get(0).getLatitude();
                    lng = addresses.get(0).getLongitude();
                }
            } catch (Exception x) {
                if (x.getMessage() != null)
                    Log.e("error", x.getMessage());
            }

            // Fall back to the stored geocoding result when the geocoder found nothing
            if (lat == 00.00) {
                try {
                    // The longitude and latitude are read from the same first result; a missing
                    // key throws JSONException, which is printed and leaves both at their Geocoder
                    // values.
                    lng = ((JSONArray) geocodeResult.get("results"))
                            .getJSONObject(0).getJSONObject("geometry")
                            .getJSONObject("location").getDouble("lng");
                    lat = ((JSONArray) geocodeResult.get("results"))
                            .getJSONObject(0).getJSONObject("geometry")
                            .getJSONObject("location").getDouble("lat");
                } catch (JSONException jx) {
                    jx.printStackTrace();
                }
            }

            com.amazon.geo.mapsv2.model.LatLng latLng = new com.amazon.geo.mapsv2.model.LatLng(lat, lng);

            ImageLoader loader = new ImageLoader(activity);

            try {
                // The logo is requested at 50 by 50 under the key "bizImages/" plus the business
                // id, so id 42 gives "bizImages/42"; any failure leaves icon null.
                icon = loader.loadBitmap(BizDataManager.currentBiz.getBizLogo(),
                        String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 50, 50);
            } catch (Exception x) {
                if (x.getMessage() != null)
                    Log.e("error", x.getMessage());
            }

            com.amazon.geo.mapsv2.model.MarkerOptions options;

            // The two branches differ only in the icon, so without a logo the map's default marker
            // is used.
            if (icon != null) {
                com.amazon.geo.mapsv2.model.BitmapDescriptor descriptor = com.amazon.geo.mapsv2.model.BitmapDescriptorFactory.fromBitmap(icon);
                options = new com.amazon.geo.mapsv2.model.MarkerOptions();
                options.position(latLng);
                options.title(BizDataManager.currentBiz.getBizShortName());
                options.snippet(location);
                options.icon(descriptor);
            } else {
                options = new com.amazon.geo.mapsv2.model.MarkerOptions();
                options.position(latLng);
                options.title(BizDataManager.currentBiz.getBizShortName());
                options.snippet(location);
            }

            map.addMarker(options);
            // The camera animates to the marker at zoom level 14.
            map.animateCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newLatLngZoom(
                    latLng, 14));
            // The adapter receives the same icon, which may be null, for the marker's info window.
            map.setInfoWindowAdapter(new BitmapInfoWindowAdapter(getActivity().getLayoutInflater(), icon));
        }
        ((HomeActivity)getActivity()).hideProgressDialog();
    }

    /**
     * Called by the Google map after getMapAsync in setupMap; unlike the Amazon path, it has no
     * geocodeResult fallback and no permission check.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        map.setMyLocationEnabled(true);

        Geocoder coder = new Geocoder(activity, Locale.getDefault());
        List<Address> addresses;
        double lat = 00.00, lng = 00.00;

        try {
            addresses = coder.getFromLocationName(location, 1);
            if (addresses.size() > 0) {
                lat = addresses.get(0).getLatitude();
                lng = addresses.get(0).getLongitude();
            }
        } catch (Exception x) {
            if (x.getMessage() != null)
                Log.e("error", x.getMessage());
        }

        // If geocoding failed, the marker and camera go to latitude 0, longitude 0.
        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps
                .model.LatLng(lat, lng);

        ImageLoader loader = new ImageLoader(activity);
        Bitmap icon = null;
        try {
            icon = loader.loadBitmap(BizDataManager.currentBiz.getBizLogo(),
                    String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 50, 50);
        } catch (Exception x) {
            if (x.getMessage() != null)
                Log.e("error", x.getMessage());
        }

        com.google.android.gms.maps.model.MarkerOptions options;

        if (icon != null) {
            options = new com.google.android.gms.maps.model.MarkerOptions();
            options.position(latLng);
            options.title(BizDataManager.currentBiz.getBizShortName());
            options.snippet(location);
            options.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(icon));
        } else {
            options = new com.google.android.gms.maps.model.MarkerOptions();
            options.position(latLng);
            options.title(BizDataManager.currentBiz.getBizShortName());
            options.snippet(location);
        }

        map.addMarker(options);
        // The camera jumps to zoom 14 instead of animating as on Amazon.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                latLng, 14));
        map.setInfoWindowAdapter(new GoogleBitmapInfoWindowAdapter(getActivity().getLayoutInflater(), icon));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (AppUtils.isAmazonDevice())
            rootView = inflater.inflate(R.layout.map_amazon, container, false);
        else
            rootView = inflater.inflate(R.layout.map, container, false);
        // activity is set before readArguments and setupMap, which both run after the root view
        // exists, because setupMap looks up the map fragment by R.id.mapview in the inflated
        // layout.
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;
        readArguments();
        applyTheme(false);
        collapseAppBarDefault();
        setHeaderTitle(modName);

        setupMap();

        return rootView;
    }

    @Override
    public void onDetach() {
        // Restores the top bar when the fragment leaves its activity.
        showTopBar();
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Undoes the collapseAppBarDefault call made in onCreateView.
        expandAppBarDefault();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        showBackButton();
    }
}
