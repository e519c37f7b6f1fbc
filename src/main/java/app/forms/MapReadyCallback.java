package app.forms;

import android.location.Address;
import android.location.Geocoder;
import com.biz.dataManagement.BBViewItem;
import com.global.PaptapApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.List;
import java.util.Locale;

/**
 * Map row of the form: keeps the ready map and its marker in FormFieldBuilder, and places the
 * marker on the address the row holds (the row's text), the way centerMapOnAddress moves it later.
 */
class MapReadyCallback implements OnMapReadyCallback {
    final FormFieldBuilder owner;
    final BBViewItem item;
    final MapView mapView;

    MapReadyCallback(FormFieldBuilder owner, BBViewItem item, MapView mapView) {
        this.owner = owner;
        this.item = item;
        this.mapView = mapView;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        FormFieldBuilder.googleMap = map;
        LatLng location = new LatLng(0.0, 0.0);
        try {
            List<Address> addresses = new Geocoder(PaptapApplication.getAppContext(), Locale.getDefault()).getFromLocationName(item.getText(), 1);
            if (addresses != null && addresses.size() > 0) {
                location = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FormFieldBuilder.mapMarker = map.addMarker(new MarkerOptions().position(location));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
        mapView.onResume();
    }
}
