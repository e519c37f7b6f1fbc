/*
 * Starts a dial intent for the tapped nearby row's call number, and shows an error toast when no
 * app can handle it.
 */
package com.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class CallClickListener implements View.OnClickListener {
	final Main main;

	CallClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		int id = (Integer) v.getTag();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The number goes into a tel: URI exactly as stored; for example, 5551234 gives
			// tel:5551234.
			intent.setData(Uri.parse(String.format("tel:%s", main.nearbyRows
					.get(id).get("call"))));
			main.startActivity(intent);
			// Set only after startActivity returns, so when no dialer is found the flag is not
			// touched.
			main.awaitingResult = true;
		} catch (ActivityNotFoundException ex) {
			AppUtils.showToast(main,
					(ViewGroup) ((Activity) v.getContext())
							.findViewById(R.id.custom_toast_layout_id), v
							.getResources().getString(R.string.menu_label_39),
					"error");
		}
	}
}
