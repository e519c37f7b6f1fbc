/*
 * Opens an email composer addressed to the tapped nearby row's email with an empty body, and shows
 * an error toast when no app can send it.
 */
package com.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class EmailClickListener implements View.OnClickListener {
	final Main main;

	EmailClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in a
			// one-element array.
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { main.nearbyRows.get(position).get("email") });

			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

			// Unlike the call and SMS handlers, this one leaves awaitingResult unchanged.
			main.startActivity(emailIntent);

		} catch (ActivityNotFoundException ex) {

			AppUtils.showToast(main,
					(ViewGroup) ((Activity) v.getContext())
							.findViewById(R.id.custom_toast_layout_id), v
							.getResources().getString(R.string.menu_label_30),
					"error");
		}
	}
}
