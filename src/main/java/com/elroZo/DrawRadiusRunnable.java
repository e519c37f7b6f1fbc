/*
 * Draws a radius circle around a center point on the fragment's Amazon map, sized from the
 * fragment's distance setting and colored with the market accent color.
 */
package com.elroZo;

import android.graphics.Color;

import com.amazon.geo.mapsv2.model.LatLng;

import devTools.AppUtils;

class DrawRadiusRunnable implements Runnable {
    final NearMeFragment owner;
    final LatLng center;

    DrawRadiusRunnable(NearMeFragment owner, LatLng center) {
        this.owner = owner;
        this.center = center;
    }

    @Override
    public void run() {
        // distance is an integer string scaled by 1000 and then by distanceMultiplier; "5" with a
        // multiplier of 1.0 gives 5000.0.
        AppUtils.drawRadius(this.owner.getActivity(), this.owner.amazonMap, center, (double)(Integer.parseInt(this.owner.distance) * 1000) * this.owner.distanceMultiplier, Color.parseColor(((MarketActivity)this.owner.getActivity()).marketData.getAccentColor()));
    }
}
