/*
 * Callback given to MapView.getMapAsync; it receives the public AmazonMap wrapper.
 */
package com.amazon.geo.mapsv2;

public interface OnMapReadyCallback {
    void onMapReady(AmazonMap map);
}
