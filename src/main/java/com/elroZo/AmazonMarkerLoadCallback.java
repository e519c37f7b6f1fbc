/*
 * Turns a finished Picasso image load into an Amazon map marker for one business. The loaded
 * bitmap goes inside the tinted marker icon at the business coordinates, and the new marker's id
 * is stored against the business's list position. A failed load adds no marker.
 */
package com.elroZo;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.amazon.geo.mapsv2.model.BitmapDescriptorFactory;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.MarkerOptions;
import com.biz.dataManagement.Restaurant;
import com.squareup.picasso.Callback;

import java.util.HashMap;

class AmazonMarkerLoadCallback implements Callback {
    final NearMeFragment fragment;
    final Restaurant biz;
    final ImageView imageView;
    final HashMap markerIds;
    final int position;

    AmazonMarkerLoadCallback(NearMeFragment fragment, Restaurant biz, ImageView imageView, HashMap markerIds, int position) {
        this.fragment = fragment;
        this.biz = biz;
        this.imageView = imageView;
        this.markerIds = markerIds;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // Latitude and longitude are parsed from the getDeliveryUrl and getDistance strings.
        double lat = Double.parseDouble(this.biz.getDeliveryUrl());
        double lng = Double.parseDouble(this.biz.getDistance());
        LatLng position = new LatLng(lat, lng);
        BitmapDrawable drawable = (BitmapDrawable) this.imageView.getDrawable();
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.icon(BitmapDescriptorFactory.fromBitmap(this.fragment.createMarkerIcon(drawable.getBitmap())));
        // Each load replaces the map's click listener, but all of them share one fragment and one
        // markerIds map, so the last one set resolves any marker.
        this.fragment.amazonMap.setOnMarkerClickListener(new AmazonMarkerClickListener(this));
        String markerId = this.fragment.amazonMap.addMarker(options).getId();
        this.markerIds.put(markerId, String.valueOf(this.position));
    }

    @Override
    public void onError() {
    }
}
