/*
 * Click handler that MapView attaches to the update button of its error view; each click sends the
 * PendingIntent given at construction.
 */
package com.amazon.geo.mapsv2;

import android.app.PendingIntent;
import android.view.View;

class ErrorActionListener implements View.OnClickListener {
    final MapView mapView;
    final PendingIntent intent;

    ErrorActionListener(MapView mapView, PendingIntent intent) {
        this.mapView = mapView;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        try {
            this.intent.send();
        } catch (PendingIntent.CanceledException e) {
            // The intent is no longer valid; nothing to do.
        }

    }
}
