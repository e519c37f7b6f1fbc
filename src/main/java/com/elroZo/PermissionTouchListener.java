/*
 * On a finger lift over a view that lacks focus, clicks the view. The exception is when the
 * listener was built with ix 2: it then first checks both location permissions and, if either is
 * missing, requests both instead of clicking. Apart from that request path, it returns false, so
 * the view also processes the touch normally.
 */
package com.elroZo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class PermissionTouchListener implements View.OnTouchListener {
    final MainMarket mainMarket;
    final int ix;

    PermissionTouchListener(MainMarket market, int i) {
        mainMarket = market;
        ix = i;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP  && !v.hasFocus()) {

            switch(ix) {

                // type 2 needs the location permissions before the click is handled
                case 2:
                    // Both permissions must be granted; missing either one triggers a request for
                    // both.
                    if ( ContextCompat.checkSelfPermission(mainMarket, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(mainMarket, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        // The answer arrives with request code 1 in MainMarket's
                        // onRequestPermissionsResult. Nothing in this listener replays the click
                        // after a grant, so the user has to tap again.
                        ActivityCompat.requestPermissions(mainMarket, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                        // Returning true consumes the lift, so the view does not handle it
                        // further.
                        return true;
                    } else {

                        v.performClick();
                    }
                    break;

                default:
                    v.performClick();
            }
        }


        return false;
    }

    }
