/*
 * Opens the nearby detail for a tapped Amazon map marker by looking up the marker's id in
 * markerIds and parsing the stored string as a row index.
 */
package com.market;

class AmazonMarkerClickListener implements com.amazon.geo.mapsv2.AmazonMap.MarkerClickListener {
	final Main main;

	AmazonMarkerClickListener(Main main) {
		this.main = main;
	}


	@Override
	public boolean onMarkerClick(com.amazon.geo.mapsv2.model.Marker marker) {
		Main.showNearbyDetailFor(main, Integer.parseInt(main.markerIds.get(marker.getId())));
		return false;
	}
}
