/*
 * Resets the nearby view and reloads it for the tapped view's tag. Before reloading, it marks the
 * all button with its icon tinted in the accent color and hides the business info panel.
 */
package com.market;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class AllButtonClickListener2 implements View.OnClickListener {
	final Main main;

	AllButtonClickListener2(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		String tag = v.getTag().toString();

		ImageView kmButton = (ImageView) main.findViewById(R.id.btnAll);
		kmButton.setImageResource(R.drawable.nearme_mark);
		AppUtils.tintImage((ImageView) main.findViewById(R.id.btnAll),
				Color.parseColor(main.marketData.getAccentColor()));
		View bizinfoscroll = main.findViewById(R.id.bizinfoScroll);
		bizinfoscroll.setVisibility(View.GONE);

		// Amazon devices use the Amazon map and all others use the Google map, so only that map's
		// old markers are cleared before reloading.
		if (AppUtils.isAmazonDevice()) {
			main.amazonMap.clear();
		} else {
			main.googleMap.clear();
		}
		main.showLoadingOverlay();

		Main.reloadNearby(main, tag);
	}
}
