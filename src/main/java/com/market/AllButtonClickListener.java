/*
 * Handles a tap on the all button of Main's map screen. It resets the button image and its accent
 * tint, then clears the active map. It shows the loading overlay and hides the business info panel
 * before asking Main to reload nearby results with "0".
 */
package com.market;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.paptap.pt257911.R;

class AllButtonClickListener implements View.OnClickListener {
    final Main owner;

    AllButtonClickListener(Main owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        ((ImageView) owner.findViewById(R.id.btnAll)).setImageResource(R.drawable.nearme_unmark);
        devTools.AppUtils.tintImage((ImageView) owner.findViewById(R.id.btnAll),
                Color.parseColor(owner.marketData.getAccentColor()));
        // Only one map is called: the one Main set up, the Amazon map on Amazon devices.
        if (devTools.AppUtils.isAmazonDevice()) {
            owner.amazonMap.clear();
        } else {
            owner.googleMap.clear();
        }
        owner.showLoadingOverlay();
        owner.findViewById(R.id.bizinfoScroll).setVisibility(View.GONE);
        Main.reloadNearby(owner, "0");
    }
}
