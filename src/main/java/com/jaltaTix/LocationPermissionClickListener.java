/*
 * On click, picks the location whose index is stored in the clicked view's tag. It opens
 * navigation to that location when the owner has an address, the location permissions and a
 * network.
 */
package com.jaltaTix;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class LocationPermissionClickListener implements View.OnClickListener {
    final BizInfoFragment owner;

    LocationPermissionClickListener(BizInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectedLocation = owner.locations.get((Integer) v.getTag());
        // With an empty address the click only stores the selected location.
        if (!owner.address.isEmpty()) {
            // Fine location may be skipped when the app marks it optional, but coarse location
            // must be granted. If either is missing, both are requested with code 1.
            if ((AppUtils.isFineLocationOptional() || ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (AppUtils.isNetworkAvailable()) {
                    owner.openNavigation(owner.fromPersonalZone);
                } else {
                    AppUtils.showToast(owner.getActivity(), (ViewGroup) owner.getActivity().findViewById(R.id.custom_toast_layout_id), owner.getResources().getString(R.string.no_internet), "error");
                }
            } else {
                owner.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }
}
