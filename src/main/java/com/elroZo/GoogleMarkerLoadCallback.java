/*
 * Turns a finished Picasso image load into a Google map marker for one business. The loaded bitmap
 * is wrapped in the tinted marker icon at the business coordinates, and the new marker's id is
 * recorded against the business's list position. A failed load adds no marker.
 */
package com.elroZo;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.biz.dataManagement.Restaurant;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Callback;

import java.util.HashMap;

class GoogleMarkerLoadCallback implements Callback {
    final NearMeFragment fragment;
    final Restaurant biz;
    final ImageView imageView;
    final HashMap markerIds;
    final int position;

    GoogleMarkerLoadCallback(NearMeFragment fragment, Restaurant biz, ImageView imageView, HashMap markerIds, int position) {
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
        // Each load replaces the map's click listener with a MarkerClickListener built on this
        // callback; every callback shares the same fragment and markerIds map.
        this.fragment.googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
        String markerId = this.fragment.googleMap.addMarker(options).getId();
        this.markerIds.put(markerId, String.valueOf(this.position));
    }

    @Override
    public void onError() {
    }
}
