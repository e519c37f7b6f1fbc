/*
 * Hides the main activity's bizinfoScroll panel whenever the map is tapped, whatever point was
 * tapped.
 */
package com.market;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.paptap.pt257911.R;

class MapClickListener4 implements com.google.android.gms.maps.GoogleMap.OnMapClickListener
{
    final Main mainActivity;

    MapClickListener4(Main activity)
    {
        this.mainActivity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        this.mainActivity.findViewById(R.id.bizinfoScroll).setVisibility(View.GONE);
    }
}
