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
        devTools.AppUtils.tintView((ImageView) owner.findViewById(R.id.btnAll),
                Color.parseColor(owner.marketData.getAccentColor()));
        // Only one map is called, chosen by screen size, so it must be the one Main set up for
        // that size.
        if (devTools.AppUtils.isLargeScreen()) {
            owner.amazonMap.a();
        } else {
            owner.googleMap.a();
        }
        owner.showLoadingOverlay();
        // The info panel is hidden before businesses reload under the loading overlay.
        owner.findViewById(R.id.bizinfoScroll).setVisibility(View.GONE);
        owner.getAllBizs("0");
    }
}
