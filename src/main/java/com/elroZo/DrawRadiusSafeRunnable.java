/*
 * Draws a radius circle around a center point on the fragment's Google map, sized from the
 * distance setting and colored with the market accent color, ignoring any failure.
 */
package com.elroZo;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;

import devTools.AppUtils;

class DrawRadiusSafeRunnable implements Runnable {
    final NearMeFragment owner;
    final LatLng center;

    DrawRadiusSafeRunnable(NearMeFragment owner, LatLng center) {
        this.owner = owner;
        this.center = center;
    }

    @Override
    public void run() {
        // Any exception is caught here, such as NumberFormatException from a non-numeric distance
        // or IllegalArgumentException from an unparsable accent color, so run returns normally.
        try {
            AppUtils.drawRadius(this.owner.getActivity(), this.owner.googleMap, center, (double)(Integer.parseInt(this.owner.distance) * 1000) * this.owner.distanceMultiplier, Color.parseColor(((MarketActivity)this.owner.getActivity()).marketData.getAccentColor()));
        } catch (Exception e) {
            // the radius is simply not drawn when anything fails
        }

    }
}
