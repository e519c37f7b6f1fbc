/*
 * Opens the info panel of the business behind a clicked Amazon map marker. It uses the map from
 * marker id to list position that the marker load callbacks fill.
 */
package com.elroZo;

import com.amazon.geo.mapsv2.AmazonMap;
import com.amazon.geo.mapsv2.model.Marker;

class AmazonMarkerClickListener implements AmazonMap.MarkerClickListener {
    final AmazonMarkerLoadCallback callback;

    AmazonMarkerClickListener(AmazonMarkerLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        this.callback.fragment.showBizInfo(Integer.parseInt((String) this.callback.markerIds.get(marker.getId())));
        return false;
    }
}
