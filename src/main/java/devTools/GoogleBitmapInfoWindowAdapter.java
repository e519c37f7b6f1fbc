/*
 * Builds the Google Maps marker info window from one popup layout, showing the marker's title and
 * snippet, plus the same optional bitmap as the icon for every marker. Google Maps uses a non-null
 * view from getInfoWindow as the entire window and calls getInfoContents only when getInfoWindow
 * returns null, which this adapter never does.
 */
package devTools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.paptap.pt257911.R;

/**
 * Info window adapter for markers in maps
 */
public class GoogleBitmapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private View infoView = null;
    private LayoutInflater inflater = null;
    private Bitmap icon;

    public GoogleBitmapInfoWindowAdapter(LayoutInflater inflater, Bitmap icon) {
        this.inflater = inflater;
        this.icon = icon;

    }
    @SuppressLint("InflateParams")
    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {

        // One view is inflated lazily and shared by all markers, so the text fields are rewritten
        // on every call.
        if (infoView == null) {
            infoView = inflater.inflate(R.layout.popup, null);
        }
        //Title of the Info Window
        TextView title = ((TextView) infoView.findViewById(R.id.title));
        title.setText(marker.getTitle());
        //Sub Title of the Info Window
        TextView snippet = ((TextView) infoView.findViewById(R.id.snippet));
        snippet.setText(marker.getSnippet());

            // A null icon leaves the icon view unchanged.
            if(icon!=null) {
                ImageView iconView = ((ImageView) infoView.findViewById(R.id.icon));
                iconView.setImageBitmap(icon);
            }

        return infoView;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        return null;
    }
}
