/*
 * Opens the nearby detail for a tapped Google map marker by mapping its id through markerIds to a
 * row index.
 */
package com.market;

class GoogleMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
	final Main main;

	GoogleMarkerClickListener(Main main) {
		this.main = main;
	}

	@Override
	public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {

		Main.showNearbyDetailFor(main, Integer.parseInt(main.markerIds.get(marker.getId())));
		// Returning false lets the map also run its default marker handling, such as showing the
		// info window.
		return false;
	}
}
