/*
 * Opens the subcategory screen for the tapped category. It saves the category id as the CAT_ID
 * preference, then starts Main for a result with the id, the name and the market data.
 */
package com.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final CategoryButtonAdapter parent;

	CategoryClickListener(CategoryButtonAdapter parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {

		// The tag is the item's position in the adapter's items list, which is read for both
		// cat_id and cat_name.
		int id = (Integer) view.getTag();
		String catId = parent.items.get(id).get("cat_id").trim();
		devTools.AppUtils.savePreference("CAT_ID", catId, parent.activity);

		Bundle bundle = new Bundle();
		Intent intent = new Intent(parent.activity, Main.class);

		bundle.putString("Cat_id", catId);
		bundle.putString("TEXT",
				parent.items.get(id).get("cat_name").trim());

		bundle.putString("layout", "subcategory");
		bundle.putSerializable("market_data", parent.marketData);

		intent.putExtras(bundle);

		((Activity) view.getContext()).startActivityForResult(intent, 1);
	}
}
