/*
 * Opens the business info screen for one nearby row. The tapped view's tag is an index into
 * main.nearbyRows, and that row's fields are trimmed and copied into a Bundle. The Bundle is then
 * passed to a new Main activity with layout "bizinfo", along with the shared market data.
 */
package com.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BizInfoClickListener implements View.OnClickListener {
	final Main main;

	BizInfoClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {

		// The tag must be an Integer: a null tag throws a NullPointerException on unboxing, and
		// any other type throws a ClassCastException.
		int id = (Integer) v.getTag();

		Intent intent = new Intent(main, Main.class);

		Bundle bundle = new Bundle();

		bundle.putString("layout", "bizinfo");
		// Every field is trimmed, so a row that lacks any of these keys throws here before the
		// activity starts.
		bundle.putString("icon", main.nearbyRows.get(id).get("biz_icon")
				.trim());
		// Stored names keep backslash-escaped quotes, so each backslash-quote pair is turned back
		// into a plain quote. For example, Joe\'s becomes Joe's.
		bundle.putString(
				"bizname",
				main.nearbyRows.get(id)
						.get("biz_short_name").trim().replaceAll("\\\\'", "'")
						.replaceAll("\\\\\"", "\""));

		bundle.putString("catname", main.nearbyRows.get(id).get("cat_name")
				.trim());
		bundle.putString("description", main.nearbyRows.get(id).get("description")
				.trim());
		bundle.putString("biz_modules", main.nearbyRows.get(id).get(
				"biz_modules").trim());
		bundle.putString("biz_id", main.nearbyRows.get(id).get("biz_id")
				.trim());
		bundle.putString("biz_first_id", main.nearbyRows.get(id).get(
				"biz_first_id").trim());
		bundle.putString("biz_num_mod",
				main.nearbyRows.get(id).get("biz_num_mod")
						.trim());
		bundle.putString(
				"ms_view_type",
				main.nearbyRows.get(id).get("ms_view_type")
						.trim());
		bundle.putString("biz_icon", main.nearbyRows.get(id).get("biz_icon")
				.trim());
		bundle.putString("rating",
				main.nearbyRows.get(id).get("rating").trim());

		bundle.putString("biz_layout", main.nearbyRows.get(id).get("biz_layout")
				.trim());

		bundle.putSerializable("market_data", main.marketData);

		intent.putExtras(bundle);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setAction(Intent.ACTION_MAIN);
		main.startActivity(intent);
	}
}
