/*
 * Hides Main's business info panel whenever the map is tapped anywhere.
 */
package com.market;

import android.view.View;

import com.amazon.geo.mapsv2.model.LatLng;
import com.paptap.pt257911.R;

class MapClickListener implements com.amazon.geo.mapsv2.AmazonMap.MapClickListener {
    final Main owner;
    MapClickListener(Main owner) { this.owner = owner; }
    @Override
    public void onMapClick(LatLng latLng) {
        owner.findViewById(R.id.bizinfoScroll).setVisibility(View.GONE);
    }
}
