/*
 * Shows business info for a tapped Google map marker by looking up the business id stored for that
 * marker.
 */
package com.elroZo;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final GoogleMarkerLoadCallback owner;
    MarkerClickListener(GoogleMarkerLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // markerIds maps the marker's id to a numeric string; returning false keeps the map's
        // default click behavior.
        owner.fragment.showBizInfo(Integer.parseInt((String) owner.markerIds.get(marker.getId())));
        return false;
    }
}
