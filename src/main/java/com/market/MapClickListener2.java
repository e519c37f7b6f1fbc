/*
 * Opens a map app at the tapped nearby row's location with a geo: URI built from its lati and long
 * fields, for example geo:40.7,-74.0.
 */
package com.market;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapClickListener2 implements View.OnClickListener {
	final Main main;

	MapClickListener2(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		int id = (Integer) v.getTag();

		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW,
				Uri.parse(String.format("geo:%s,%s", main.nearbyRows.get(id)
						.get("lati").trim(), main.nearbyRows.get(id).get("long")
						.trim())));
		main.startActivity(intent);
	}
}
