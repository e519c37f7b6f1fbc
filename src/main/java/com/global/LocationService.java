/*
 * Sticky background service that asks LocationManager for network and GPS updates when it is
 * created and removes them when it is destroyed. Each provider has its own inner listener, which
 * copies every new fix into its own Location object. When the app allows location reporting, the
 * listener then sends the latitude and longitude through LocationApi. No client can bind to the
 * service, because onBind returns null.
 */
package com.global;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import devTools.AppUtils;
import devTools.LocationApi;

public class LocationService extends Service {
    private LocationManager locationManager = null;
    /**
     * Index 0 is the GPS listener and index 1 is the network listener; onCreate registers each one
     * by index with the matching provider, so the order must stay the same.
     */
    LocationUpdateListener[] listeners = new LocationUpdateListener[]{
            new LocationUpdateListener(LocationManager.GPS_PROVIDER),
            new LocationUpdateListener(LocationManager.NETWORK_PROVIDER)
    };

    private void initializeLocationManager() {
        Log.e("BOOMBOOMTESTGPS", "initializeLocationManager");
        // The manager is fetched only once, so later calls reuse the same instance.
        if (locationManager == null) {
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.e("BOOMBOOMTESTGPS", "onCreate");
        initializeLocationManager();

        try {
            // Updates come at most every 60000 ms and only after a move of at least 10 metres. A
            // missing permission or a missing provider is logged, and the GPS request further down
            // still runs.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 60000, 10, listeners[1]);
        } catch (SecurityException ex) {
            Log.i("BOOMBOOMTESTGPS", "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Log.d("BOOMBOOMTESTGPS", "network provider does not exist, " + ex.getMessage());
        }
        try {
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 60000, 10, listeners[0]);
        } catch (SecurityException ex) {
            Log.i("BOOMBOOMTESTGPS", "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Log.d("BOOMBOOMTESTGPS", "gps provider does not exist " + ex.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        Log.e("BOOMBOOMTESTGPS", "onDestroy");
        super.onDestroy();
        // The manager is null only if onCreate never ran, in which case no updates were requested
        // and there is nothing to remove.
        if (locationManager != null) {
            for (LocationUpdateListener listener : listeners) {
                try {
                    // Without any location permission the listeners cannot be removed
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Log.i("BOOMBOOMTESTGPS", "fail to remove location listners, ignore");
                        // The return leaves onDestroy itself, so every remaining listener in the
                        // loop is skipped as well, not just this one.
                        return;
                    }
                    locationManager.removeUpdates(listener);
                } catch (Exception ex) {
                    Log.i("BOOMBOOMTESTGPS", "fail to remove location listners, ignore", ex);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("BOOMBOOMTESTGPS", "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it kills it, and the
        // recreation runs onCreate again, which requests the updates again.
        return START_STICKY;
    }

    private class LocationUpdateListener implements LocationListener {
        /**
         * Created once per provider and then overwritten in place by each new fix, so the object
         * itself never changes.
         */
        Location location;

        public LocationUpdateListener(String provider) {
            Log.e("BOOMBOOMTESTGPS", "LocationListener " + provider);
            location = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.e("BOOMBOOMTESTGPS", "onLocationChanged: " + location);
            // set copies the fields of the incoming fix, so the Location passed in by the
            // framework is not held.
            this.location.set(location);
            if (AppUtils.isLocationReportingEnabled(getApplicationContext())) {
                Log.e("BOOMBOOMTESTGPS", "onLocationChangedAPI: " + this.location);
                // A failed send is only logged, so one failing report does not stop later fixes
                // from being handled.
                try {
                    LocationApi.sendLocation(this.location.getLatitude(), this.location.getLongitude());
                }
                catch (Exception ex) {
                    Log.e("BOOMBOOMTESTGPS", "onLocationChangedError: " + ex.getMessage());
                }
            }

        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e("BOOMBOOMTESTGPS", "onProviderDisabled: " + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e("BOOMBOOMTESTGPS", "onProviderEnabled: " + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e("BOOMBOOMTESTGPS", "onStatusChanged: " + provider);
        }
    }
}
