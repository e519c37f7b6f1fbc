/*
 * Builds the info window for Amazon map markers from one popup layout, showing the marker's title
 * and snippet. When a bitmap was supplied, it shows that same bitmap as the icon for every marker.
 * getInfoWindow supplies the whole window, so getInfoContents returns null.
 */
package devTools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.geo.mapsv2.AmazonMap;
import com.amazon.geo.mapsv2.model.Marker;
import com.paptap.pt257911.R;

/**
 * Info window adapter for markers in maps
 */
public class BitmapInfoWindowAdapter implements AmazonMap.InfoWindowAdapter {
    private View infoView = null;
    private LayoutInflater inflater = null;
    Bitmap icon;

    public BitmapInfoWindowAdapter(LayoutInflater inflater, Bitmap icon) {
        this.inflater = inflater;
        this.icon = icon;

    }
    @SuppressLint("InflateParams")
    @Override
    public View getInfoWindow(Marker marker) {

        // Inflated on the first call and reused for every marker afterwards, so each call must
        // overwrite every field it shows.
        if (infoView == null) {
            infoView = inflater.inflate(R.layout.popup, null);
        }
        //Title of the Info Window
        TextView title = ((TextView) infoView.findViewById(R.id.title));
        title.setText(marker.getTitle());
        //Sub Title of the Info Window
        TextView snippet = ((TextView) infoView.findViewById(R.id.snippet));
        snippet.setText(marker.getSnippet());

            // With a null icon the icon view is not touched and keeps whatever the layout or an
            // earlier call put there.
            if(icon!=null) {
                ImageView iconView = ((ImageView) infoView.findViewById(R.id.icon));
                iconView.setImageBitmap(icon);
            }

        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
